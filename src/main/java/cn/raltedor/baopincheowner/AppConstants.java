/*
 * Final class with no members, so it carries no constants or behaviour.
 */
package cn.raltedor.baopincheowner;

public final class AppConstants {
}
