/*
 * Factory the notification logger calls to get an exception log bean, but only for messages that
 * carry an exception payload.
 */
package com.galrevik.logging.classes;

public abstract class AbstractExceptionLogBeanFactory {

	public abstract  IGenericExceptionLogBean getExceptionLogBean();

}
