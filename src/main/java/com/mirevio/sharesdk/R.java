package com.mirevio.sharesdk;

public final class R {
    private R() {}
}
