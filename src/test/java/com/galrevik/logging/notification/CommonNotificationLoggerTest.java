/*
 * Tests the notification listener built from the shipped Spring config by handing it
 * message-processor, component and endpoint notifications directly. Each test then reads the
 * tracking string the listener stored as an invocation property on the message. One MuleContext
 * and flow are shared by all tests, started once before them and disposed once after. Each test
 * builds a fresh listener through listener(), whose callback edits bean definitions before
 * refresh, so a config change made for one test never reaches another. The assertions cover the
 * Env, Execution, UseCase, Payload and Excptn sections, JSON output, a missing factory and renamed
 * identifiers.
 */
package com.galrevik.logging.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrevik.logging.classes.JSONConvertorUtil;
import com.galrevik.logging.generic.GenericStreamPayloadLog;

import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mule.DefaultMuleEvent;
import org.mule.DefaultMuleMessage;
import org.mule.MessageExchangePattern;
import org.mule.api.MuleContext;
import org.mule.api.MuleMessage;
import org.mule.api.context.notification.ServerNotification;
import org.mule.api.endpoint.ImmutableEndpoint;
import org.mule.construct.Flow;
import org.mule.context.DefaultMuleContextFactory;
import org.mule.context.notification.ComponentMessageNotification;
import org.mule.context.notification.EndpointMessageNotification;
import org.mule.context.notification.MessageProcessorNotification;
import org.mule.endpoint.MuleEndpointURI;
import org.mule.message.DefaultExceptionPayload;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

public class CommonNotificationLoggerTest {

	/**
	 * Shared by every test; messages, events, the flow and delivered notifications all use this
	 * one started context.
	 */
	private static MuleContext muleContext;
	private static Flow flow;

	@BeforeClass
	public static void startMule() throws Exception {
		muleContext = new DefaultMuleContextFactory().createMuleContext();
		muleContext.start();
		flow = new Flow("main", muleContext);
	}

	@AfterClass
	public static void disposeMule() {
		muleContext.dispose();
	}

	/** The listener from the shipped config, after the bean definitions are changed as an app's config would. */
	private static CommonNotificationLogger listener(Consumer<GenericApplicationContext> config) {
		GenericApplicationContext spring = new GenericApplicationContext();
		// Definitions are only read here, not instantiated, so the callback can still add, remove
		// or retarget properties before refresh creates the beans from them.
		new XmlBeanDefinitionReader(spring).loadBeanDefinitions("common-notification-logger.xml");
		config.accept(spring);
		spring.refresh();
		return spring.getBean(CommonNotificationLogger.class);
	}

	private static CommonNotificationLogger shippedListener() {
		// An empty callback leaves every shipped definition as it is.
		return listener(spring -> { });
	}

	private static void set(GenericApplicationContext spring, String bean, String property, Object value) {
		// add replaces any existing value of the same name, so a test can override a single
		// property of a shipped bean and keep the rest.
		spring.getBeanDefinition(bean).getPropertyValues().add(property, value);
	}

	/** Delivers the notification as Mule's notification manager does. */
	private static void deliver(CommonNotificationLogger listener, ServerNotification notification) {
		// The notification is never fired through the context, so the context is attached by hand
		// before the listener reads from it.
		notification.setMuleContext(muleContext);
		listener.onNotification(notification);
	}

	private static MessageProcessorNotification processorNotification(MuleMessage message) {
		// The processor is an identity lambda and the path is null; these tests only read the
		// event's message and use the PRE_INVOKE action.
		return new MessageProcessorNotification(flow, new DefaultMuleEvent(message, MessageExchangePattern.ONE_WAY, flow),
				event -> event, null, MessageProcessorNotification.MESSAGE_PROCESSOR_PRE_INVOKE);
	}

	/** The message that the listener tagged for a message-processor notification (Mule copies the event). */
	private static MuleMessage tagged(CommonNotificationLogger listener, MuleMessage message) {
		MessageProcessorNotification notification = processorNotification(message);
		deliver(listener, notification);
		// Read back from the notification's own event rather than from the message passed in,
		// because that is where the listener's property lands.
		return notification.getSource().getMessage();
	}

	private static String track(CommonNotificationLogger listener, MuleMessage message) {
		// LoggingAppendString is the property name in the shipped config;
		// identifiersRenameThePropertyAndKeys shows that it can be changed.
		return tagged(listener, message).getInvocationProperty("LoggingAppendString");
	}

	private static MuleMessage message(Object payload) {
		return new DefaultMuleMessage(payload, muleContext);
	}

	private static void assertSections(String tracking) {
		// The string must open with a brace and hold an Env section with a non-empty EnvID. With
		// the shipped config the payload section stays empty, and with no exception payload there
		// is no Excptn section.
		assertTrue(tracking, tracking.matches("\\{.*Env=\\{EnvID=.+\\}.*"));
		assertTrue(tracking, tracking.contains("Execution={"));
		assertTrue(tracking, tracking.contains("UseCase={UsecaseID="));
		assertTrue(tracking, tracking.contains("Payload={}"));
		assertFalse(tracking, tracking.contains("Excptn"));
	}

	@Test
	public void messageProcessorNotificationTagsTheEventMessage() {
		assertSections(track(shippedListener(), message("order-1")));
	}

	@Test
	public void componentNotificationTagsItsMessage() {
		MuleMessage message = message("order-1");
		deliver(shippedListener(), new ComponentMessageNotification(message, null, flow,
				ComponentMessageNotification.COMPONENT_PRE_INVOKE));
		// Unlike the processor case, the listener is expected to tag the very message the
		// component notification was built with.
		assertSections(message.getInvocationProperty("LoggingAppendString"));
	}

	@Test
	public void endpointNotificationTagsItsMessage() throws Exception {
		MuleEndpointURI uri = new MuleEndpointURI("vm://orders", muleContext);
		// Every method of this proxied ImmutableEndpoint returns the same URI object, so the test
		// needs no real endpoint or transport.
		ImmutableEndpoint endpoint = (ImmutableEndpoint) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ImmutableEndpoint.class}, (proxy, method, args) -> uri);
		MuleMessage message = message("order-1");
		deliver(shippedListener(), new EndpointMessageNotification(message, endpoint, flow,
				EndpointMessageNotification.MESSAGE_DISPATCH_BEGIN));
		assertSections(message.getInvocationProperty("LoggingAppendString"));
	}

	@Test
	public void envIdIsTheServerId() {
		MessageProcessorNotification notification = processorNotification(message("order-1"));
		deliver(shippedListener(), notification);
		String tracking = notification.getSource().getMessage().getInvocationProperty("LoggingAppendString");
		// Compares against the server id the notification reports once the context has been
		// attached.
		assertTrue(tracking, tracking.contains("Env={EnvID=" + notification.getServerId() + "}"));
	}

	@Test
	public void usecaseIdComesFromTheOutboundPropertyOrIsMissing() {
		MuleMessage message = message("order-1");
		message.setOutboundProperty("Usecasetracker", "order-intake");
		assertTrue(track(shippedListener(), message).contains("UseCase={UsecaseID=order-intake}"));
		// Without the Usecasetracker outbound property, UsecaseID falls back to the literal text
		// USECASEID Missing.
		assertTrue(track(shippedListener(), message("order-1")).contains("UseCase={UsecaseID=USECASEID Missing}"));
	}

	@Test
	public void executionIdIsTheCorrelationIdMadeWhenMissing() {
		// A message with no correlation id is expected to gain a non-empty one, and the tracking
		// string must carry that same value as ExecutionID.
		MuleMessage fresh = tagged(shippedListener(), message("order-1"));
		String tracking = fresh.getInvocationProperty("LoggingAppendString");
		assertTrue(tracking, fresh.getCorrelationId().length() > 0);
		assertTrue(tracking, tracking.contains("ExecutionID=" + fresh.getCorrelationId()));

		MuleMessage correlated = message("order-2");
		correlated.setCorrelationId("run-7");
		// The root id is expected as MessageID, separately from the correlation id that becomes
		// ExecutionID.
		correlated.setMessageRootId("root-7");
		tracking = track(shippedListener(), correlated);
		assertTrue(tracking, tracking.contains("ExecutionID=run-7"));
		assertTrue(tracking, tracking.contains("MessageID=root-7"));
	}

	@Test
	public void payloadSectionFollowsTrackingAndBean() {
		assertTrue(track(shippedListener(), message("order-1")).contains("Payload={}"));
		// With payloadTracking ON the section holds the payload itself, for example
		// Payload={PayloadTracker=order-1}.
		CommonNotificationLogger tracking = listener(spring -> set(spring, "payloadLog", "payloadTracking", "ON"));
		assertTrue(track(tracking, message("order-1")).contains("Payload={PayloadTracker=order-1}"));

		CommonNotificationLogger stream = listener(spring ->
				spring.getBeanDefinition("payloadLog").setBeanClassName(GenericStreamPayloadLog.class.getName()));
		assertTrue(track(stream, message("order-1")).contains("Payload={PayloadTracker=class java.lang.String}"));
		assertTrue(track(stream, message(null)).contains("Payload={}"));
	}

	@Test
	public void exceptionPayloadAddsTheExceptionCode() {
		MuleMessage message = message("order-1");
		message.setExceptionPayload(new DefaultExceptionPayload(new IllegalStateException("no stock")));
		// An exception payload must be set for the ExceptionCode outbound property to appear; the
		// tests without one expect no Excptn section.
		message.setOutboundProperty("ExceptionCode", "E42");
		assertTrue(track(shippedListener(), message).contains("Excptn={ExceptionCode=E42}"));
	}

	@Test
	public void jsonConvertorStoresJson() {
		CommonNotificationLogger listener = listener(spring ->
				set(spring, "commonNotificationLogger", "convertorUtil", new JSONConvertorUtil()));
		MuleMessage message = message("order-1");
		message.setOutboundProperty("Usecasetracker", "order-intake");
		// With the JSON convertor, the stored string parses as an object whose sections sit under
		// a LOG key.
		JSONObject log = new JSONObject(track(listener, message)).getJSONObject("LOG");
		assertEquals("order-intake", log.getJSONObject("UseCase").getString("UsecaseID"));
		assertTrue(log.getJSONObject("Env").getString("EnvID").length() > 0);
	}

	@Test
	public void missingFactoryStoresTheFallbackWithoutThrowing() {
		// Removing usecaseFactory makes building the string fail. The listener is expected to
		// store fallback text followed by the exception name rather than throw.
		CommonNotificationLogger listener = listener(spring -> spring.getBeanDefinition("commonNotificationLogger")
				.getPropertyValues().removePropertyValue("usecaseFactory"));
		assertTrue(track(listener, message("order-1")).startsWith("Could not create tracking string"
				+ "java.lang.NullPointerException"));
	}

	@Test
	public void identifiersRenameThePropertyAndKeys() {
		// The property name, each section key and each inner key are all set from bean properties;
		// payload tracking is switched on so the Text key carries the payload.
		CommonNotificationLogger listener = listener(spring -> {
			set(spring, "commonNotificationLogger", "uniquestringIdentifier", "Track");
			set(spring, "commonNotificationLogger", "envIdentifier", "Environment");
			set(spring, "commonNotificationLogger", "executionIdentifier", "Run");
			set(spring, "commonNotificationLogger", "usecaseidentifier", "Case");
			set(spring, "commonNotificationLogger", "payloadIdentifier", "Body");
			set(spring, "commonNotificationLogger", "excptnIdentifier", "Error");
			set(spring, "environmentLog", "identifier", "Server");
			set(spring, "executionLog", "identifier", "Root");
			set(spring, "usecaseLog", "identifier", "Name");
			set(spring, "payloadLog", "identifier", "Text");
			set(spring, "payloadLog", "payloadTracking", "ON");
			set(spring, "exceptionLog", "identifier", "Code");
		});
		MuleMessage message = message("order-1");
		message.setExceptionPayload(new DefaultExceptionPayload(new IllegalStateException("no stock")));
		MuleMessage tagged = tagged(listener, message);
		String tracking = tagged.getInvocationProperty("Track");
		// Once the property is renamed, nothing is stored under the default name.
		assertNull(tagged.getInvocationProperty("LoggingAppendString"));
		for (String key : new String[] {"Environment={Server=", "Run={", "Root=", "Case={Name=",
				"Body={Text=order-1}", "Error={Code="}) {
			assertTrue(tracking, tracking.contains(key));
		}
	}
}
