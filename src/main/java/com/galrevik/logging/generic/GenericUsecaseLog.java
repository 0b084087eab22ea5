/*
 * Produces the usecase log map for a message: the outbound property named by
 * LoggingConstants.strUseCaseTracker, stored under the configurable identifier. When the property
 * is absent, the placeholder "USECASEID Missing" is logged instead. The overload that takes a
 * plain Object always returns an empty map.
 */
package com.galrevik.logging.generic;

import com.galrevik.logging.classes.IGenericUsecaseLogBean;
import com.galrevik.logging.classes.LoggingConstants;

import java.util.HashMap;

import org.mule.api.MuleMessage;
import org.mule.api.transport.PropertyScope;

public class GenericUsecaseLog implements IGenericUsecaseLogBean {

	
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String identifier="UsecaseID";
	
	public HashMap getUsecaseLog(MuleMessage message )
	{
		
		HashMap<String, String> strmap= new HashMap<String, String>();
		// The three-argument getProperty supplies the default, so the map never lacks a usecase
		// entry for a message.
		strmap.put(identifier, message.getProperty(LoggingConstants.strUseCaseTracker, PropertyScope.OUTBOUND,"USECASEID Missing"));
		    
		    return strmap;
	}

	@Override
	public HashMap getUsecaseLog(Object payload) 
	{
		return new HashMap<String, String>();
		
	}
}
