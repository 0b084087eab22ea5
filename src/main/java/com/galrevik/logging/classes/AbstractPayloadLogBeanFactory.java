/*
 * Factory the notification logger calls on each notification to get a payload log bean.
 */
package com.galrevik.logging.classes;

public abstract class AbstractPayloadLogBeanFactory {

	public abstract IGenericPayloadLogBean getPayloadLogBean();

}
