/*
 * Keeps a current indent level and turns each log call into a LogEventArgs raised through the
 * onLog event, so output comes only from listeners attached via getOnLog. Callers bracket nested
 * work with increaseIndent and decreaseIndent, and every message captures the indent in force when
 * it is logged. DefaultOnLogHandler and the static log_onLog_toConsole are two console printers
 * for those events.
 */
package eng.eXmlSerialization.common;

import eng.eSystem.events.Event;
import eng.eSystem.events.IEventListener;
import eng.eSystem.utilites.ArrayUtils;
import eng.eXmlSerialization.internal.SmartFormat;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Log
{
    public static class DefaultOnLogHandler implements IEventListener<Log, LogEventArgs>
    {
        private final boolean printTime;
        private final boolean printType;
        private final Type[] acceptedTypes;

        public DefaultOnLogHandler()
        {
            this(true, true);
        }

        public DefaultOnLogHandler(boolean printTime, boolean printType)
        {
            this(printTime, printType, Type.getAll());
        }

        public DefaultOnLogHandler(boolean printTime, boolean printType, Type... acceptedTypes)
        {
            this.printTime = printTime;
            this.printType = printType;
            this.acceptedTypes = acceptedTypes;
        }

        @Override
        public void raise(Log log, LogEventArgs logEventArgs)
        {
            // A handler built with an empty acceptedTypes list prints nothing.
            if (!ArrayUtils.contains(acceptedTypes, logEventArgs.type))
                return;

            if (printTime)
            {
                LocalDateTime localTime = LocalDateTime.now();
                System.out.print(localTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                System.out.print(": ");
            }

            if (printType)
            {
                // Pads the type name on the right to 20 characters so messages line up; warning (7
                // letters) gets 13 spaces, and a longer name is not cut.
                String typeName = String.format("%-20s", logEventArgs.type.toString());
                System.out.print(typeName);
            }

            for (int i = 0; i < logEventArgs.indent; i++)
                System.out.print(" ");

            System.out.println(logEventArgs.message);
        }
    }

    public enum Type
    {
        progressXml,
        progressObject,
        progressSerializer,

        warning,


        error;


        /**
         * A literal list rather than values(), so a new constant must be added here as well before
         * the default handler prints it.
         */
        public static Type[] getAll()
        {
            return new Type[]{progressXml, progressObject, progressSerializer, warning, error};
        }
    }

    public static class LogEventArgs
    {
        public final int indent;
        public final String message;
        public final Type type;

        public LogEventArgs(Type type, int indent, String message)
        {
            this.type = type;
            this.indent = indent;
            this.message = message;
        }
    }

    public static void log_onLog_toConsole(Log sender, LogEventArgs logEventArgs)
    {
        for (int i = 0; i < logEventArgs.indent; i++)
            System.out.print(" ");


        System.out.print(logEventArgs.type);
        System.out.print(" :: ");
        System.out.println(logEventArgs.message);
    }

    private int indent = 0;
    private final Event<Log, LogEventArgs> onLog = new Event<>(this);

    public void decreaseIndent()
    {
        // The warning below is raised while indent is still -1, so both printers write no indent
        // spaces because their loops run zero times; only then is indent reset to 0.
        indent--;
        if (indent < 0)
        {
            log(Type.warning, "Log indent got under 0 - probably some serializer error?");
            indent = 0;
        }
    }

    public Event<Log, LogEventArgs> getOnLog()
    {
        return onLog;
    }

    public void increaseIndent()
    {
        indent++;
    }

    public void log(Type type, String message)
    {
        onLog.raise(new LogEventArgs(type, indent, message));
    }

    public void log(Type type, Object value)
    {
        // Routes the value through the format overload with "%s"; a String argument binds to the
        // overload above instead and is sent unformatted.
        log(type, "%s", value);
    }

    public void log(Type type, String format, Object... params)
    {
        String msg = SmartFormat.format(format, params);

        onLog.raise(new LogEventArgs(type, indent, msg));
    }
}
