/*
 * Produces the execution log map, which pairs the message's correlation ID with its root message
 * ID. When the correlation ID is missing, it generates a random UUID and writes it back to the
 * message. Later calls for the same message therefore log the same execution ID.
 */
package com.galrevik.logging.generic;

import com.galrevik.logging.classes.IGenericExecutionLogBean;

import java.util.HashMap;
import java.util.UUID;

import org.mule.api.MuleMessage;

public class GenericExecutionLog implements IGenericExecutionLogBean {

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Map key for the message's root ID.
	 */
	public String identifier = "MessageID";

	public String getGlobalidentifier() {
		return globalidentifier;
	}

	public void setGlobalidentifier(String globalidentifier) {
		this.globalidentifier = globalidentifier;
	}

	/**
	 * Map key for the correlation ID; if it were set equal to identifier, the root ID put second
	 * would overwrite the correlation ID.
	 */
	public String globalidentifier = "ExecutionID";

	@Override
	public HashMap getExecutionLog(MuleMessage message) {
		String strCorelationID = message.getCorrelationId();
		// Both null and the empty string count as missing, so each of them triggers a new UUID.
		if (strCorelationID == null || strCorelationID.equals("")) {
			strCorelationID = UUID.randomUUID().toString();
			// Writing the ID back is what keeps it stable across the many notifications one
			// message produces.
			message.setCorrelationId(strCorelationID);

		}
		HashMap hmap = new HashMap();
		hmap.put(globalidentifier, strCorelationID);
		hmap.put(identifier, message.getMessageRootId());
		return hmap;
	}

	@Override
	public HashMap getExecutionLog(Object message) {

		// A plain object has no correlation data, so no execution entries are produced.
		return new HashMap();
	}
}
