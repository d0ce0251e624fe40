/*
 * Writes debug and error messages to the Android log under one fixed tag. Each message is prefixed
 * with the caller's simple class name, method name and line number, taken from a fresh stack
 * trace.
 */
package uplus.membership.log;

import android.util.Log;

public class LogUtil {

    public static void d(String msg ) {
        Log.d("membership", makeLogMessage(msg));
    }

    public static void e(String msg) {
        Log.e("membership", makeLogMessage(msg) );
    }

    /**
     * Prefixes the message with the calling class (simple name), method and line number.
     * @param msg
     * @return
     */
    private static String makeLogMessage(String msg){

        String className = new Throwable().getStackTrace()[2].getClassName();
        className = (className != null) ? className.substring(className.lastIndexOf(".")+1):"";

        String methodName = new Throwable().getStackTrace()[2].getMethodName();
        int lineNumber = new Throwable().getStackTrace()[2].getLineNumber();

        StringBuffer buffer = new StringBuffer();
        if (buffer.length() > 0) {
            buffer.replace(0, buffer.length(), "");
        }

        buffer.append("[")
                .append(className)
                .append("]")
                .append(methodName)
                .append("(")
                .append(")")
                .append("[")
                .append(lineNumber)
                .append("]")
                .append(" >>")
                .append(msg);

        return buffer.toString();

    }

}
