/*
 * Builds the usecase part of a tracking entry as a map, either from a payload object or from a
 * Mule message.
 */
package com.galrevik.logging.classes;

import java.util.HashMap;

import org.mule.api.MuleMessage;

public interface IGenericUsecaseLogBean {

	public HashMap getUsecaseLog(Object payload);

	public HashMap getUsecaseLog(MuleMessage message );
}
