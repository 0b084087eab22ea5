/*
 * Factory the notification logger calls on each notification to get a usecase log bean.
 */
package com.galrevik.logging.classes;

public abstract class AbstractUsecaseLogBeanFactory {

	public abstract IGenericUsecaseLogBean getUsecaseLogBean();

}
