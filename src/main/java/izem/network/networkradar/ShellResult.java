package izem.network.networkradar;

/**
 * What ShellExecutor collected from the shell: its exit code, its output and its error text.
 */
public class ShellResult {
    public final int result;
    public final String output;
    public final String error;

    public ShellResult(int result, String output, String error) {
        this.result = result;
        this.output = output;
        this.error = error;
    }
}
