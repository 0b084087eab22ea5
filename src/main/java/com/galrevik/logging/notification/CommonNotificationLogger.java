/*
 * Listens for Mule component, endpoint and message-processor notifications and, for each one,
 * builds a tracking string that describes the message concerned. Five injected factories supply
 * beans that each return a small map: environment, execution, usecase, payload and exception.
 * getCategorizedLogPrefix nests these maps under category keys, and the convertor turns the result
 * into text. setupLoggingContextFromMessage stores that text as an invocation property on the
 * message, so later steps of the same flow can read it. The environment, execution, usecase and
 * payload factories must be set before the first notification arrives, and the exception factory
 * must be set before one arrives for a message with an exception payload.
 */
package com.galrevik.logging.notification;

import com.galrevik.logging.classes.AbstractEnvironmentLogBeanFactory;
import com.galrevik.logging.classes.AbstractExceptionLogBeanFactory;
import com.galrevik.logging.classes.AbstractExecutionLogBeanFactory;
import com.galrevik.logging.classes.AbstractPayloadLogBeanFactory;
import com.galrevik.logging.classes.AbstractUsecaseLogBeanFactory;
import com.galrevik.logging.classes.BaseLogConvertorUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.mule.api.MuleMessage;
import org.mule.api.context.notification.ComponentMessageNotificationListener;
import org.mule.api.context.notification.EndpointMessageNotificationListener;
import org.mule.api.context.notification.MessageProcessorNotificationListener;
import org.mule.api.context.notification.ServerNotification;
import org.mule.context.notification.ComponentMessageNotification;
import org.mule.context.notification.EndpointMessageNotification;
import org.mule.context.notification.MessageProcessorNotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class CommonNotificationLogger implements ComponentMessageNotificationListener,
		MessageProcessorNotificationListener, EndpointMessageNotificationListener {

	private static final Logger LOG = LoggerFactory
			.getLogger(CommonNotificationLogger.class);
	
	/**
	 * Null by default; only the consolidated prefix adds it, under projectIdentifierKey, and only
	 * when it is non-null.
	 */
	private String	projectIdentifier;
	private String  projectIdentifierKey ="MuleProjectName";
	/**
	 * This and the next four fields are the top-level keys of the categorized map, so changing one
	 * renames that section of every tracking string.
	 */
	public String envIdentifier= "Env";
	public String executionIdentifier="Execution";
	public String usecaseidentifier ="UseCase";
	public String payloadIdentifier="Payload";
	public String excptnIdentifier="Excptn";
	
	/**
	 * The default convertor gives HashMap.toString text; injecting JSONConvertorUtil gives JSON
	 * wrapped under LOG instead.
	 */
	private BaseLogConvertorUtil convertorUtil=new BaseLogConvertorUtil();
	/**
	 * Name of the invocation property that receives the tracking string, readable later in the
	 * same flow.
	 */
	private String uniquestringIdentifier = "LoggingAppendString";
	private AbstractPayloadLogBeanFactory payloadFactory;
	private AbstractUsecaseLogBeanFactory usecaseFactory;
	private AbstractEnvironmentLogBeanFactory environmentFactory;
	private AbstractExecutionLogBeanFactory executionFactory;
	private AbstractExceptionLogBeanFactory exceptionFactory;

	public void onNotification(MessageProcessorNotification notification) {

		// For processor notifications the source is an event, so the message is taken from it; the
		// other two notification types expose the message directly.
		MuleMessage message = notification.getSource().getMessage();
		setupLoggingContextFromMessage(message, notification);
	}

	public void onNotification(EndpointMessageNotification notification) {

		MuleMessage message = notification.getSource();
		setupLoggingContextFromMessage(message, notification);
	}

	/**
	 * Builds the tracking string, stores it on the message and also returns it, so callers can use
	 * it without reading the property back.
	 */
	public String setupLoggingContextFromMessage(MuleMessage message,
			ServerNotification notification) {
		String strRet = "";
		try {

			// The bean calls can change the message as well; with GenericExecutionLog, a missing
			// correlation ID is assigned here.
			strRet = getCategorizedLogPrefix(message, notification);

		} catch (Exception e) {
			e.printStackTrace();
			strRet = "Could not create tracking string" + e;
		}
		// This runs on both the success path and the failure path, so the property always reflects
		// the latest notification.
		message.setInvocationProperty(uniquestringIdentifier,strRet);
		return strRet;
	}
	
	/**
	 * Merges every bean's map into one flat map, so later entries replace earlier ones with the
	 * same key. For example, if the usecase and payload beans both used the key "ID", only the
	 * payload value would remain.
	 */
	private String getConsolidatedLogPrefix(MuleMessage message,
			ServerNotification notification) {
        HashMap<String, String> logTracker =new HashMap<String,String>();
        
        logTracker.putAll(environmentFactory.getEnvironmentLogBean().getEnvironmentLog(notification, message));
        logTracker.putAll(executionFactory.getExecutionLogBean().getExecutionLog(message));
        logTracker.putAll(usecaseFactory.getUsecaseLogBean().getUsecaseLog(message));
        logTracker.putAll(payloadFactory.getPayloadLogBean().getPayloadLog(message));
        // The exception bean is asked only when the message has an exception payload, so its
        // factory can stay unset for flows without errors.
        if (message.getExceptionPayload() != null) {
        	
        	logTracker.putAll(exceptionFactory.getExceptionLogBean().getExceptionLog(message));
		}

        if(projectIdentifier !=null){
        	logTracker.put(projectIdentifierKey, projectIdentifier);
        }
		return convertorUtil.covnertMap(logTracker);
	}

	private String getCategorizedLogPrefix(MuleMessage message,
			ServerNotification notification) {
        // Each value is a whole bean map, not a string; with the defaults, the text looks like
        // {Env={EnvID=node1}, Execution={...}, ...}, in HashMap order.
        HashMap logTracker =new HashMap<String,HashMap>();
        
        logTracker.put(envIdentifier, environmentFactory.getEnvironmentLogBean().getEnvironmentLog(notification, message));
        logTracker.put(executionIdentifier, executionFactory.getExecutionLogBean().getExecutionLog(message));
        logTracker.put(usecaseidentifier, usecaseFactory.getUsecaseLogBean().getUsecaseLog(message));
        logTracker.put(payloadIdentifier, payloadFactory.getPayloadLogBean().getPayloadLog(message));
        if (message.getExceptionPayload() != null) {
        	
        	// The Excptn section appears only for messages with an exception payload; the project
        	// identifier is never part of this categorized output.
        	logTracker.put(excptnIdentifier, exceptionFactory.getExceptionLogBean().getExceptionLog(message));
		}

		return convertorUtil.covnertMap(logTracker);
	}
	/**
	 * Copies the non-null map values into the SLF4J MDC under their own keys, and casts each key
	 * and value to String.
	 */
	private void setupMDC(HashMap<String, String> logTracker) {
		
        Iterator it = logTracker.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            if(pair.getValue()!= null && !pair.equals("") )
            {
            	MDC.put((String)pair.getKey(),(String) pair.getValue());
            }
        }
	}
	/**
	 * This generic entry point routes each notification by its runtime type to the matching typed
	 * handler; any other notification type is ignored.
	 */
	@Override
	public void onNotification(ServerNotification notification) {

		if (notification instanceof ComponentMessageNotification) {
			onNotification((ComponentMessageNotification) notification);
		}
		if (notification instanceof EndpointMessageNotification) {
			onNotification((EndpointMessageNotification) notification);
		}
		if (notification instanceof MessageProcessorNotification) {
			onNotification((MessageProcessorNotification) notification);
		}

	}

	public String getUniquestringIdentifier() {
		return uniquestringIdentifier;
	}

	public void setUniquestringIdentifier(String uniquestringIdentifier) {
		this.uniquestringIdentifier = uniquestringIdentifier;
	}

	public AbstractEnvironmentLogBeanFactory getEnvironmentFactory() {
		return environmentFactory;
	}

	public void setEnvironmentFactory(
			AbstractEnvironmentLogBeanFactory environmentFactory) {
		this.environmentFactory = environmentFactory;
	}

	public AbstractExecutionLogBeanFactory getExecutionFactory() {
		return executionFactory;
	}

	public void setExecutionFactory(
			AbstractExecutionLogBeanFactory executionFactory) {
		this.executionFactory = executionFactory;
	}

	public AbstractExceptionLogBeanFactory getExceptionFactory() {
		return exceptionFactory;
	}

	public void setExceptionFactory(AbstractExceptionLogBeanFactory exceptionFactory) {
		this.exceptionFactory = exceptionFactory;
	}

	public void onNotification(ComponentMessageNotification notification) {

		MuleMessage message = notification.getSource();
		setupLoggingContextFromMessage(message, notification);
	}

	public BaseLogConvertorUtil getConvertorUtil() {
		return convertorUtil;
	}

	public void setConvertorUtil(BaseLogConvertorUtil convertorUtil) {
		this.convertorUtil = convertorUtil;
	}

	public String getProjectIdentifier() {
		return projectIdentifier;
	}

	public void setProjectIdentifier(String projectIdentifier) {
		this.projectIdentifier = projectIdentifier;
	}

	public String getProjectIdentifierKey() {
		return projectIdentifierKey;
	}

	public void setProjectIdentifierKey(String projectIdentifierKey) {
		this.projectIdentifierKey = projectIdentifierKey;
	}

	public AbstractUsecaseLogBeanFactory getUsecaseFactory() {
		return usecaseFactory;
	}

	public void setUsecaseFactory(AbstractUsecaseLogBeanFactory usecaseFactory) {
		this.usecaseFactory = usecaseFactory;
	}

	/**
	 * Reads the same field as getProjectIdentifier, with a lowercase variant of the name.
	 */
	public String getprojectIdentifier() {
		return projectIdentifier;
	}

	/**
	 * Writes the same field as setProjectIdentifier, so configuring either name has the same
	 * effect.
	 */
	public void setprojectIdentifier(String projectIdentifier) {
		this.projectIdentifier = projectIdentifier;
	}

	public AbstractPayloadLogBeanFactory getPayloadFactory() {
		return payloadFactory;
	}

	public void setPayloadFactory(AbstractPayloadLogBeanFactory payloadFactory) {
		this.payloadFactory = payloadFactory;
	}

	public String getEnvIdentifier() {
		return envIdentifier;
	}

	public void setEnvIdentifier(String envIdentifier) {
		this.envIdentifier = envIdentifier;
	}

	public String getExecutionIdentifier() {
		return executionIdentifier;
	}

	public void setExecutionIdentifier(String executionIdentifier) {
		this.executionIdentifier = executionIdentifier;
	}

	public String getUsecaseidentifier() {
		return usecaseidentifier;
	}

	public void setUsecaseidentifier(String usecaseidentifier) {
		this.usecaseidentifier = usecaseidentifier;
	}

	public String getPayloadIdentifier() {
		return payloadIdentifier;
	}

	public void setPayloadIdentifier(String payloadIdentifier) {
		this.payloadIdentifier = payloadIdentifier;
	}

	public String getExcptnIdentifier() {
		return excptnIdentifier;
	}

	public void setExcptnIdentifier(String excptnIdentifier) {
		this.excptnIdentifier = excptnIdentifier;
	}

	
}
