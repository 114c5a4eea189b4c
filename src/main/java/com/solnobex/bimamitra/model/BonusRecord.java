/*
 * Package-private class that declares no fields or methods.
 */
package com.solnobex.bimamitra.model;

class BonusRecord {
}
