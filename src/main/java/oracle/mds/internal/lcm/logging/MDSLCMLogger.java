package oracle.mds.internal.lcm.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A facade of the Java logging API that logs messages to the "oracle.mds"
 * logger.
 */
public class MDSLCMLogger {

  public static final String LOGGER_NAME = "oracle.mds";

  public static void info(String msg) {
    Logger.getLogger(LOGGER_NAME).log(Level.INFO, msg);
  }
  
  /**
   * Severe message.
   * 
   * @param msg The message to log.
   * @param t The exception to log.
   */
  public static void severe(String msg, Throwable t) {
    Logger.getLogger(LOGGER_NAME).log(Level.SEVERE, msg, t);
  }
  
  /**
   * Severe message.
   * 
   * @param t The exception to log.
   */
  public static void severe(Throwable t) {
    Logger.getLogger(LOGGER_NAME).log(Level.SEVERE, "", t);
  }
  
  /**
   * Severe message.
   * 
   * @param msg The message to log.
   */
  public static void severe(String msg) {
    Logger.getLogger(LOGGER_NAME).log(Level.SEVERE, msg);
  }

  /**
   * Warning message.
   * 
   * @param t The exception to log.
   */
  public static void warning(Throwable t) {
    Logger.getLogger(LOGGER_NAME).log(Level.WARNING, "", t);
  }

  /**
   * Warning message.
   * 
   * @param msg The message to log.
   * @param t The exception to log.
   */
  public static void warning(String msg, Throwable t) {
    Logger.getLogger(LOGGER_NAME).log(Level.WARNING, msg, t);
  }

  /**
   * Logs a message at the specified level.
   * @param level The level of the log to log at.
   * @param msg The message to log.
   */
  public static void log(Level level, String msg) {
    Logger.getLogger(LOGGER_NAME).log(level, msg);
  }

  /**
   * Logs a message at the specified level.
   * @param level The level of the log to log at.
   * @param msg The message to log.
   * @param t The throwable to log.
   */
  public static void log(Level level, String msg, Throwable t) {
    Logger.getLogger(LOGGER_NAME).log(level, msg, t);
  }

  /**
   * Logs a message at the debug level.
   * @param msg The message to log.
   */
  public static void debug(String msg) {
    Logger.getLogger(LOGGER_NAME).log(Level.FINEST, msg);
  }

  /**
   * Logs a message at the debug level.
   * @param msg The message to log.
   * @param t The throwable to log.
   */
  public static void debug(String msg, Throwable t) {
    Logger.getLogger(LOGGER_NAME).log(Level.FINEST, msg, t);
  }

  /**
   * Logs a message at the debug level.
   * @param t The throwable to log
   */
  public static void debug(Throwable t) {
    Logger.getLogger(LOGGER_NAME).log(Level.FINEST, "", t);
  }

  /**
   * Checks if the provided level is loggable by the current logger.
   * @param level The level to check against.
   * @return True if this level is loggable, False otherwise.
   */
  public static boolean isLoggable(Level level) {
    return Logger.getLogger(LOGGER_NAME).isLoggable(level);
  }
}
