// Stands in for the data a CameraX camera2 session reports.
package session;

public class ReportData {
    public final Object value;

    public ReportData(Object value) {
        this.value = value;
    }
}
