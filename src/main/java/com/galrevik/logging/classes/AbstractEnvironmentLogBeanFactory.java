/*
 * Factory the notification logger calls on each notification to get an environment log bean.
 */
package com.galrevik.logging.classes;

public abstract class AbstractEnvironmentLogBeanFactory {

	public abstract IGenericEnvironmentLogBean getEnvironmentLogBean();
	
}
