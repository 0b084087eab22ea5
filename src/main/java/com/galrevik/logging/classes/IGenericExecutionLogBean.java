/*
 * Builds the execution part of a tracking entry as a map, either from a Mule message or from an
 * arbitrary object.
 */
package com.galrevik.logging.classes;

import java.util.HashMap;

import org.mule.api.MuleMessage;

public interface IGenericExecutionLogBean {
	public HashMap getExecutionLog(MuleMessage message);
	public HashMap getExecutionLog(Object message);

}
