package izem.network.networkradar;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs commands by piping them into one sh or su process and collecting its output.
 */
public class ShellExecutor {

    /** Execute command with shell */
    public static ShellResult execute(final String command, final boolean root) {
        // One command with output capture on.
        return executeCommands(new String[]{command}, root, true);
    }

    /** Execute commandList with shell */
    public static ShellResult executeCommands(final String[] commands, final boolean root, final boolean requireResult) {
        // A null or empty list returns code -1 with null output and error. Null entries inside the
        // list are skipped.
        if(commands == null || commands.length == 0)
            return new ShellResult(-1, null, null);

        int resultCode = -1;
        StringBuilder outputBuilder = null;
        StringBuilder errorBuilder = null;
        DataOutputStream outputStream = null;
        Process process = null;
        BufferedReader inputReader = null;
        BufferedReader errorReader = null;

        try {
            process = Runtime.getRuntime().exec(root ? "su" : "sh");
            outputStream = new DataOutputStream(process.getOutputStream());

            //write given commandList to output stream
            for (String command : commands) {
                if (command == null)
                    continue;
                // Each command ends with a newline so the shell runs it as a separate line.
                outputStream.write(command.getBytes());
                outputStream.writeBytes("\n");
                outputStream.flush();
            }

            //write exit command is necessary
            outputStream.writeBytes("exit\n");
            // The exit line ends the shell. Without it the shell keeps reading stdin, and neither
            // its output nor waitFor would end.
            outputStream.flush();

            // The output is read even when no result is required, and before waiting, or a full
            // pipe would block the shell.
            outputBuilder = new StringBuilder();
            errorBuilder = new StringBuilder();

            String outputLine;
            inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((outputLine = inputReader.readLine()) != null) {
                // Lines are appended without separators, so multi-line output comes back
                // joined.
                outputBuilder.append(outputLine);
            }

            String errorLine;
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((errorLine = errorReader.readLine()) != null) {
                errorBuilder.append(errorLine);
            }

            //wait execution
            resultCode = process.waitFor();

        } catch (Exception ex) {
            // On any failure resultCode stays -1, and output may be null or partial.
            ex.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputReader != null) {
                    inputReader.close();
                }
                if(errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // destroy also runs after success, so no shell process is left behind.
            if (process != null) {
                process.destroy();
            }
        }

        // Output and error are null when requireResult is false.
        if (!requireResult)
            outputBuilder = errorBuilder = null;
        return new ShellResult(resultCode, outputBuilder == null ? null : outputBuilder.toString(), errorBuilder == null ? null : errorBuilder.toString());
    }
}
