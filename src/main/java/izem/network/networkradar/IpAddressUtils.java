/*
 * Converts IPv4 prefix lengths and packed ints into dotted strings.
 */
package izem.network.networkradar;

public class IpAddressUtils {

    /**
     * Writes prefixLength 1 bits and then 0s up to 32, and parses each 8-bit group; for example,
     * 20 gives 255.255.240.0. Expects 0 to 32.
     */
    public static String prefixToMask(int prefixLength) {
        String mask = "";
        for (int i = 0; i < prefixLength; i++) {
            mask += "1";
        }
        for (int i = prefixLength; i < 32; i++) {
            mask += "0";
        }

        String result = "";
        for (int i = 0; i < 4; i++) {
            int octet = Integer.parseInt(mask.substring(i * 8, i * 8 + 8), 2);
            result += octet + ".";
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * The lowest byte becomes the first octet, so 0x0101A8C0 gives 192.168.1.1.
     */
    public static String intToIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >>>= 8) & 0xFF) + "." + ((ipAddress >>>= 8) & 0xFF) + "." + ((ipAddress >>>= 8) & 0xFF);
    }

}
