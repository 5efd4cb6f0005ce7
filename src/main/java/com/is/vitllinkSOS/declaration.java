// Screen module "declaration": only the module-reference fields of other modules name it; nothing in the tree starts it.
package com.is.vitllinkSOS;

public class declaration {
}
