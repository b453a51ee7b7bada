package exceptions;

// The PDF renderer could not be created for a file.
public final class CreateRendererException extends Exception {
}
