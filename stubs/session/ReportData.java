// Stands in for the data a CameraX camera2 session reports.
package session;

public class ReportData {
}
