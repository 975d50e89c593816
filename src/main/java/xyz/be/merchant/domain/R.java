package xyz.be.merchant.domain;

public final class R {
}
