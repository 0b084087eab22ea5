/*
 * Shared string constants for the logging package: names of tracker keys, plus separators for
 * key-value pairs and for log segments.
 */
package com.galrevik.logging.classes;

public class LoggingConstants {
	
	/**
	 * GenericUsecaseLog reads the outbound message property with this name; it differs in case
	 * from strUsecaseTracker below.
	 */
	public final static String strUseCaseTracker="Usecasetracker";
	
	public final static String strLogSegmentSep=",";

	public final static  String strEnvTracker="EnvironmentTracker";

	public final static String strExecutnTracker="ExecutionTracker";

	public final static String strUsecaseTracker = "UsecaseTracker";

	public final static String strPayloadTracker = "PayloadTracker";

	public final static String strExceptionTracker ="ExceptionTracker";

	public final static String strLogKeyValueSeperator = "=";

	public final static String strLogMultiKeySeperator = ",";
	
	
}
