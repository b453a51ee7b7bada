package messages;

// The success value of the Pigeon calls that ResultCallback's tags above 9 answer with.
public class ResponseData {
}
