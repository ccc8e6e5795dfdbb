// Stand-in for the TorneRel ad SDK (not served here): the network line item that filled an ad.
package com.tornerel.ads.core.api.model;

public interface ILineItem {
}
