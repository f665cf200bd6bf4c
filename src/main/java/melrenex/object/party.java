package melrenex.object;

/**
 * Party of an order: two strings followed by a two-byte char, the layout of give_up_member under
 * the class name the wire carries for a party.
 */
public class party extends give_up_member {
}
