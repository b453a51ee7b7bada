package messages;

// The success value of the Pigeon calls that ResultCallback's tag 3 and tags above 9 answer with.
public class ResponseData {
}
