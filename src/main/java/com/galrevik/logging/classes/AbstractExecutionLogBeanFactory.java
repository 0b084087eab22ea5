/*
 * Factory the notification logger calls on each notification to get an execution log bean.
 */
package com.galrevik.logging.classes;

public abstract class AbstractExecutionLogBeanFactory {

	public abstract IGenericExecutionLogBean getExecutionLogBean();

}
