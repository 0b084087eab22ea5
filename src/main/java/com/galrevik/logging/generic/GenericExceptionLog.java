/*
 * Produces the exception log map: a single entry whose key is the configurable identifier and
 * whose value is the outbound message property "ExceptionCode". The value is read only when the
 * message carries an exception payload; otherwise it stays the empty string. The overload that
 * takes a plain Object always returns an empty map.
 */
package com.galrevik.logging.generic;

import com.galrevik.logging.classes.IGenericExceptionLogBean;

import java.util.HashMap;

import org.mule.api.MuleMessage;
import org.mule.api.transport.PropertyScope;

public class GenericExceptionLog implements IGenericExceptionLogBean{

	
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String identifier = "ExceptionCode";

	public HashMap  getExceptionLog(MuleMessage message)
	{
		// The empty string is the value logged when the message has no exception payload.
		String exceptionCode = "";
		if (message.getExceptionPayload() != null) {
			// The property name is fixed and does not follow the identifier field, so renaming the
			// identifier changes only the map key.
			exceptionCode = message.getProperty("ExceptionCode", PropertyScope.OUTBOUND);
		}

		HashMap<String, String> tracker = new HashMap<String, String>();
		tracker.put(identifier, exceptionCode);
		return tracker;
	}

	@Override
	public HashMap getExceptionLog(Object message) {
		return new HashMap<String, String>();
		
	}
	
}
