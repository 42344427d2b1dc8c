package com.brarodex.a.jttxl;

public final class R {
}
