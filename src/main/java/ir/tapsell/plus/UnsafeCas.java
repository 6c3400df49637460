/*
 * Compare-and-set on an object field through Unsafe that retries spurious failures, returning
 * false only when the field holds a different value.
 */
package ir.tapsell.plus;

import sun.misc.Unsafe;

public abstract class UnsafeCas {
	
	public static boolean compareAndSetObject(Unsafe unsafe, AtomicHolder tTarget, long offset, Object tExpectedValue, Object tNewValue) {
		while(true) {
			if(unsafe.compareAndSwapObject(tTarget, offset, tExpectedValue, tNewValue)) return true; 
			else if(unsafe.getObject(tTarget, offset) != tExpectedValue) return false;
		} 
	}
	
}
