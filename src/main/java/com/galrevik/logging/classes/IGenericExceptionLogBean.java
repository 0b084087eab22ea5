/*
 * Builds the exception part of a tracking entry as a map, either from a Mule message or from an
 * arbitrary object.
 */
package com.galrevik.logging.classes;

import java.util.HashMap;

import org.mule.api.MuleMessage;

public interface IGenericExceptionLogBean {

	public HashMap  getExceptionLog(MuleMessage message);

	public HashMap getExceptionLog(Object message);

}
