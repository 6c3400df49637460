package ir.tapsell.plus;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector that owns a flow and aborts it early.
 */
public interface km extends FlowCollector<Object> {
}
