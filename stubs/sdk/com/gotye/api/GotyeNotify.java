// Stand-in for the Gotye IM SDK (not served): a system notice (this stand-in's server sends none).
package com.gotye.api;

public class GotyeNotify {
}
