package com.dratetor.ServerInteraction;

/** Replacement for the voice server client's file kinds. */
public enum FileType {
	amrVoice
}
