// Code module of the B4X collections library: nothing in the app calls it, so it holds no subs of its own.
package com.is.vitllinkSOS;

public class b4xcollections {
}
