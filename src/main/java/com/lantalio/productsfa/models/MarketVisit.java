package com.lantalio.productsfa.models;

/**
 * One market visit row from the market visit list the server sends for a user; the list is kept
 * as parsed.
 */
public class MarketVisit {
}
