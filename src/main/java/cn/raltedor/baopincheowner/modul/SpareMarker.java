/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.raltedor.baopincheowner.modul;

class SpareMarker {
}
