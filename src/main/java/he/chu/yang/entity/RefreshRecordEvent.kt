/*
 * Declares a class with no fields or members, so only its type tells one of its instances apart.
 */
package he.chu.yang.entity

public class RefreshRecordEvent
