/*
 * Runs a BulkDataDistributer servant on one ORB and drives it from a second ORB, so each call is
 * marshalled and reaches the Distributer delegate through the POA tie. The delegate logs every
 * call and keeps the little state that later answers draw on: the receiver names it was connected
 * to, the timeouts per flow and the last receiver config. main() must set up server, activate the
 * POA manager and publish the IOR before the client ORB can narrow and call it. The calls then run
 * in order: connect a name, set a timeout, read the status that depends on both, and hit an
 * unknown flow.
 */
import alma.ACS.CBvoid;
import alma.ACS.CharacteristicComponentDesc;
import alma.ACS.ComponentStates;
import alma.ACS.NoSuchCharacteristic;
import alma.ACSBulkDataError.AVInvalidFlowNumberEx;
import alma.ACSErr.Completion;
import alma.bulkdata.BulkDataDistributer;
import alma.bulkdata.BulkDataDistributerHelper;
import alma.bulkdata.BulkDataDistributerOperations;
import alma.bulkdata.BulkDataDistributerPOATie;
import alma.bulkdata.BulkDataReceiver;
import alma.bulkdata.BulkDataReceiverConfig;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CosPropertyService.PropertySet;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Serves a BulkDataDistributer through BulkDataDistributerPOATie on a server ORB and calls it from
 * a second ORB, so that every call crosses IIOP and reaches the delegate through _invoke.
 */
public class DistributerExample
{
  /** The caller's part: prints each call with its arguments and answers from what it was told. */
  static class Distributer implements BulkDataDistributerOperations
  {
    /**
     * Names added by connectByName and dropped by disconnectByName or, all at once, by disconnect;
     * connect and multiConnect leave it alone, so only name-based connections count in
     * getReceiverCbStatus.
     */
    private final Set<String> receivers = new HashSet<> ();
    /**
     * Last timeout set per flow number, keyed by the raw int bits, so flow 4294967295 is stored
     * under -1.
     */
    private final Map<Integer, Integer> timeouts = new HashMap<> ();
    /**
     * Starts with no endpoints, so getReceiverConfig before any setReceiver answers an empty
     * config.
     */
    private BulkDataReceiverConfig config = new BulkDataReceiverConfig (new String[0]);

    private static void log (String call) { System.out.println ("delegate: " + call); }

    public String name () { log ("name()"); return "DISTRIBUTER_1"; }
    public ComponentStates componentState () { log ("componentState()"); return ComponentStates.OPERATIONAL; }
    /**
     * Calls name() itself, so one descriptor request logs descriptor() and then name().
     */
    public CharacteristicComponentDesc descriptor () { log ("descriptor()"); return new CharacteristicComponentDesc (name ()); }
    public PropertySet get_all_characteristics () { log ("get_all_characteristics()"); return null; }
    public Any get_characteristic_by_name (String name) throws NoSuchCharacteristic { log ("get_characteristic_by_name(" + name + ")"); throw new NoSuchCharacteristic (); }
    public String[] find_characteristic (String reg_exp) { log ("find_characteristic(" + reg_exp + ")"); return new String[0]; }
    public void connect (BulkDataReceiver receiver) { log ("connect(receiver)"); }
    public void connectByName (String receiverName) { log ("connectByName(" + receiverName + ")"); receivers.add (receiverName); }
    public void multiConnect (BulkDataReceiver receiver) { log ("multiConnect(receiver)"); }
    public void disconnect () { log ("disconnect()"); receivers.clear (); }
    public void disconnectByName (String receiverName) { log ("disconnectByName(" + receiverName + ")"); receivers.remove (receiverName); }
    public void multiDisconnect (BulkDataReceiver receiver) { log ("multiDisconnect(receiver)"); }
    public void setRecvName (String recvName) { log ("setRecvName(" + recvName + ")"); }
    public void subscribeNotification (CBvoid notifCb) { log ("subscribeNotification(callback)"); }
    public void fwdData2UserCB (boolean enable) { log ("fwdData2UserCB(" + enable + ")"); }
    public void startSend () { log ("startSend()"); }
    public void stopSend () { log ("stopSend()"); }
    public void paceData () { log ("paceData()"); }
    public void openReceiver () { log ("openReceiver()"); }
    public void closeReceiver () { log ("closeReceiver()"); }
    /**
     * Keeps the received struct as it is; getReceiverConfig hands this same object back.
     */
    public void setReceiver (BulkDataReceiverConfig receiverConfig) { log ("setReceiver(" + String.join (",", receiverConfig.flowEndpoints) + ")"); config = receiverConfig; }
    public BulkDataReceiverConfig getReceiverConfig () { log ("getReceiverConfig()"); return config; }

    public void setTimeout (int flowNumber, int timeout)
    {
      // Unsigned IDL values arrive as Java ints with the same bits; toUnsignedString prints (int)
      // 4294967295L as 4294967295 rather than -1.
      log ("setTimeout(" + Integer.toUnsignedString (flowNumber) + ", " + Integer.toUnsignedString (timeout) + ")");
      timeouts.put (flowNumber, timeout);
    }

    /** Type 0 for a receiver that is connected, 1 for one that is not; the code is the flow's timeout. */
    public Completion getReceiverCbStatus (String recvName, int flowNumber)
    {
      log ("getReceiverCbStatus(" + recvName + ", " + Integer.toUnsignedString (flowNumber) + ")");
      // After connectByName("RECEIVER_1") and setTimeout(1, 5000), as in main, this answers type
      // 0, code 5000; an unknown receiver on a flow never set answers type 1, code 0.
      return new Completion (receivers.contains (recvName) ? 0 : 1, timeouts.getOrDefault (flowNumber, 0));
    }

    public Completion getCbStatus (int flowNumber) throws AVInvalidFlowNumberEx
    {
      log ("getCbStatus(" + Integer.toUnsignedString (flowNumber) + ")");
      // A flow never passed to setTimeout throws AVInvalidFlowNumberEx, which goes back over the
      // wire as a user exception, so getCbStatus(7) in main raises it at the client.
      if (!timeouts.containsKey (flowNumber))
        throw new AVInvalidFlowNumberEx ();
      return new Completion (0, timeouts.get (flowNumber));
    }
  }

  public static void main (String[] args) throws Exception
  {
    Properties props = new Properties ();
    // Given to the server ORB only, so its object adapter takes the loopback address; the client
    // ORB is started without properties.
    props.setProperty ("OAIAddr", "127.0.0.1");
    ORB server = ORB.init (args, props);
    POA rootPOA = POAHelper.narrow (server.resolve_initial_references ("RootPOA"));
    // Until the manager is active the POA holds requests, and the client's first call would not be
    // dispatched.
    rootPOA.the_POAManager ().activate ();
    // _this activates the tie in rootPOA and returns its reference; the stringified IOR is the
    // only thing the client ORB receives.
    String ior = server.object_to_string (new BulkDataDistributerPOATie (new Distributer (), rootPOA)._this (server));

    // A second ORB: calls on the server ORB itself would be short-cut past _invoke.
    ORB client = ORB.init (args, null);
    // narrow checks the remote type and gives a stub whose calls go through IIOP to the server
    // ORB.
    BulkDataDistributer distributer = BulkDataDistributerHelper.narrow (client.string_to_object (ior));
    System.out.println ("client: name = " + distributer.name ());
    distributer.connectByName ("RECEIVER_1");
    System.out.println ("client: connectByName(RECEIVER_1) done");
    distributer.setTimeout (1, 5000);
    System.out.println ("client: setTimeout(1, 5000) done");
    Completion status = distributer.getReceiverCbStatus ("RECEIVER_1", 1);
    System.out.println ("client: getReceiverCbStatus(RECEIVER_1, 1) = type " + status.type + ", code " + status.code);
    try {
      // Flow 7 was never given a timeout, so the delegate throws, and the exception is caught here
      // on the client side.
      distributer.getCbStatus (7);
    } catch (AVInvalidFlowNumberEx ex) {
      System.out.println ("client: getCbStatus(7) raised " + ex.getClass ().getName ());
    }

    // Shuts down the client first, and true waits for pending work to finish before each ORB
    // returns.
    client.shutdown (true);
    server.shutdown (true);
  }
}
