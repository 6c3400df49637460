// Stand-in for the Flutter engine's DartExecutor: owns the message router and hands the app the
// messenger wrapper over it.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import ir.tapsell.plus.ServiceConnectionTracker;

public final class DartExecutor {
    public final DartMessenger dartMessenger = new DartMessenger();
    private final BinaryMessenger binaryMessenger = new ServiceConnectionTracker(dartMessenger);

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
