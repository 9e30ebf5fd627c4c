// Stand-in for the Facebook SDK's sharer result.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
