package com.galrevik.logging.example;

import com.galrevik.logging.notification.CommonNotificationLogger;

import org.mule.DefaultMuleEvent;
import org.mule.DefaultMuleMessage;
import org.mule.MessageExchangePattern;
import org.mule.api.MuleContext;
import org.mule.api.context.notification.MessageProcessorNotificationListener;
import org.mule.construct.Flow;
import org.mule.context.DefaultMuleContextFactory;
import org.mule.context.notification.MessageProcessorNotification;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Plays the part of the Mule runtime for the listener: starts a real MuleContext, builds the listener
 * from the shipped config, registers it for message-processor notifications and fires one notification
 * per command-line argument, printing the payload and the tracking string the listener stored.
 */
public class NotificationExample {

	/**
	 * Stands in for the Mule runtime: a real MuleContext, the listener from the shipped config,
	 * and one message-processor notification fired per argument. With no arguments it prints
	 * nothing.
	 */
	public static void main(String[] args) throws Exception {
		MuleContext muleContext = new DefaultMuleContextFactory().createMuleContext();
		muleContext.start();
		// The Spring context closes at the end of this block, before the MuleContext is disposed
		// in the finally.
		try (ClassPathXmlApplicationContext spring = new ClassPathXmlApplicationContext("common-notification-logger.xml")) {
			CommonNotificationLogger listener = spring.getBean(CommonNotificationLogger.class);
			// Without this mapping, the notification manager does not deliver
			// MessageProcessorNotification to the registered listener.
			muleContext.getNotificationManager().addInterfaceToType(MessageProcessorNotificationListener.class,
					MessageProcessorNotification.class);
			muleContext.registerListener(listener);

			Flow flow = new Flow("main", muleContext);
			for (String payload : args) {
				DefaultMuleEvent event = new DefaultMuleEvent(new DefaultMuleMessage(payload, muleContext),
						MessageExchangePattern.ONE_WAY, flow);
				MessageProcessorNotification notification = new MessageProcessorNotification(flow, event,
						e -> e, null, MessageProcessorNotification.MESSAGE_PROCESSOR_PRE_INVOKE);
				muleContext.fireNotification(notification);
				// The listener tags the message on the notification's source event, not on the
				// event built above.
				System.out.println(payload + " " + notification.getSource().getMessage()
						.getInvocationProperty(listener.getUniquestringIdentifier()));
			}
		} finally {
			// Runs even if the Spring context fails to load, so the MuleContext is never left
			// running.
			muleContext.dispose();
		}
	}
}
