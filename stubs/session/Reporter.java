// Stands in for a CameraX camera2 session reporter.
package session;

public interface Reporter {
    void report(ReportData data);
}
