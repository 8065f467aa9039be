package com.elnevo.syyq.empty;

/**
 * The switches after registration/update.clientJson, in the same shape as MessageGetState.
 */
public class MessageSetState extends MessageGetState {
}
