package com.nq.eighties.trivia;

public final class BuildConfig {
}
