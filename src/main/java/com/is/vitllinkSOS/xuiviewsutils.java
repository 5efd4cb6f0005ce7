// Code module of the XUI Views library: nothing in the app calls it, so it holds no subs of its own.
package com.is.vitllinkSOS;

public class xuiviewsutils {
}
