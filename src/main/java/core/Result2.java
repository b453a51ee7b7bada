package core;

// The success value of a Pigeon call that ResultCallback tag 3 answers with.
public class Result2 {
}
