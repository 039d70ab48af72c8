/*
 * Tests the BulkDataDistributer skeleton from end to end: a reflection Proxy stands in as the
 * tie's delegate, records every operation with its arguments and answers from the shared answers
 * map, returning a value or throwing it. startOrbs builds the server, tie and client stub once for
 * the whole class. reset runs before each test and clears calls and answers and installs a fresh
 * recorder, because one test swaps the delegate and others throw through it. Each test then calls
 * the stub and compares the recorded calls, the arguments as the server unmarshalled them, and the
 * results or exceptions as the client received them.
 */
package alma.bulkdata;

import static org.junit.jupiter.api.Assertions.*;

import alma.ACS.*;
import alma.ACSBulkDataError.*;
import alma.ACSErr.Completion;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;
import org.omg.CORBA.*;
import org.omg.CORBA.Object;
import org.omg.CosPropertyService.PropertySetHelper;
import org.omg.PortableServer.*;

/**
 * Each test calls through the generated stub on a client ORB, so every request crosses IIOP to the
 * server ORB and reaches the delegate through BulkDataDistributerPOA._invoke.
 */
class BulkDataDistributerPOATest
{
  /**
   * For an operation with no parameters Proxy passes args as null, so arg() may only be asked
   * about calls that took arguments.
   */
  record Call (String op, java.lang.Object[] args) {}

  static ORB server, client;
  static POA rootPOA;
  static BulkDataDistributerPOATie tie;
  static String ior;
  static BulkDataDistributer stub;
  /**
   * Shared by every recorder built on it and emptied by reset, so ops() lists only the current
   * test's calls, in arrival order.
   */
  static final List<Call> calls = new ArrayList<> ();
  /** What the delegate answers, or throws, by operation name. */
  static final Map<String, java.lang.Object> answers = new HashMap<> ();

  /**
   * An operation with no entry in answers returns null, which is fine for void operations. A
   * Throwable entry is thrown, and Proxy passes it through only if the operation declares it.
   */
  static BulkDataDistributerOperations recorder (List<Call> log)
  {
    return (BulkDataDistributerOperations) Proxy.newProxyInstance (BulkDataDistributerOperations.class.getClassLoader (),
      new Class<?>[] {BulkDataDistributerOperations.class}, (proxy, method, args) -> {
        log.add (new Call (method.getName (), args));
        java.lang.Object answer = answers.get (method.getName ());
        if (answer instanceof Throwable)
          throw (Throwable) answer;
        return answer;
      });
  }

  @BeforeAll
  static void startOrbs () throws Exception
  {
    Properties props = new Properties ();
    props.setProperty ("OAIAddr", "127.0.0.1");
    server = ORB.init (new String[0], props);
    rootPOA = POAHelper.narrow (server.resolve_initial_references ("RootPOA"));
    rootPOA.the_POAManager ().activate ();
    // The same tie serves all tests; only its delegate changes, through reset or the tie test.
    tie = new BulkDataDistributerPOATie (recorder (calls), rootPOA);
    ior = server.object_to_string (tie._this (server));
    client = ORB.init (new String[0], null);
    stub = BulkDataDistributerHelper.narrow (client.string_to_object (ior));
  }

  @AfterAll
  static void stopOrbs ()
  {
    client.shutdown (true);
    server.shutdown (true);
  }

  @BeforeEach
  void reset ()
  {
    calls.clear ();
    answers.clear ();
    // Puts back a recorder on calls after theTieForwardsToItsCurrentDelegateAndActivatesInItsPOA
    // left one that logs elsewhere.
    tie._delegate (recorder (calls));
  }

  /** A reference made on the server and handed to the client, as a remote object of type id. */
  static Object reference (String id) throws Exception
  {
    // create_reference needs no servant; the reference is only passed along and compared, never
    // called. Stringifying it on the server and reading it on the client makes it a remote
    // reference the stub must marshal.
    return client.string_to_object (server.object_to_string (rootPOA.create_reference (id)));
  }

  static List<String> ops ()
  {
    return calls.stream ().map (Call::op).toList ();
  }

  static java.lang.Object arg (int call, int index)
  {
    return calls.get (call).args ()[index];
  }

  /**
   * The exception is thrown in the server's delegate and marshalled back, so assertThrows checks
   * that the client rebuilds the same class.
   */
  static void raises (UserException ex, String op, Executable call)
  {
    answers.put (op, ex);
    assertThrows (ex.getClass (), call);
  }

  @Test
  void connectingReachesTheDelegateAndItsErrorsTheClient () throws Exception
  {
    BulkDataReceiver receiver = BulkDataReceiverHelper.narrow (reference (BulkDataReceiverHelper.id ()));
    stub.connect (receiver);
    stub.connectByName ("R1");
    stub.multiConnect (receiver);
    stub.disconnect ();
    stub.disconnectByName ("R2");
    stub.multiDisconnect (receiver);
    assertEquals (List.of ("connect", "connectByName", "multiConnect", "disconnect", "disconnectByName", "multiDisconnect"), ops ());
    // Indices 0, 2 and 5 are connect, multiConnect and multiDisconnect; the server-side reference
    // must denote the same object as the client's receiver.
    for (int call : new int[] {0, 2, 5})
      assertTrue (((Object) arg (call, 0))._is_equivalent (receiver));
    assertEquals ("R1", arg (1, 0));
    assertEquals ("R2", arg (4, 0));

    raises (new AVConnectErrorEx (), "connect", () -> stub.connect (receiver));
    raises (new AVConnectErrorEx (), "connectByName", () -> stub.connectByName ("R1"));
    raises (new AVConnectErrorEx (), "multiConnect", () -> stub.multiConnect (receiver));
    raises (new AVDisconnectErrorEx (), "disconnect", () -> stub.disconnect ());
    raises (new AVDisconnectErrorEx (), "disconnectByName", () -> stub.disconnectByName ("R1"));
    raises (new AVDisconnectErrorEx (), "multiDisconnect", () -> stub.multiDisconnect (receiver));
  }

  @Test
  void sendingReachesTheDelegateAndItsErrorsTheClient () throws Exception
  {
    stub.startSend ();
    stub.paceData ();
    stub.stopSend ();
    assertEquals (List.of ("startSend", "paceData", "stopSend"), ops ());

    raises (new AVStartSendErrorEx (), "startSend", () -> stub.startSend ());
    raises (new AVPaceDataErrorEx (), "paceData", () -> stub.paceData ());
    raises (new AVStopSendErrorEx (), "stopSend", () -> stub.stopSend ());
  }

  @Test
  void receiverOperationsPassConfigsBothWays () throws Exception
  {
    // Answers are set before any call, because the recorder reads the map at the moment each call
    // arrives.
    answers.put ("getReceiverConfig", new BulkDataReceiverConfig (new String[] {"flow0", "flow1"}));
    stub.openReceiver ();
    stub.closeReceiver ();
    stub.setRecvName ("RECV");
    stub.setReceiver (new BulkDataReceiverConfig (new String[] {"ep0", "ep1"}));
    assertArrayEquals (new String[] {"flow0", "flow1"}, stub.getReceiverConfig ().flowEndpoints);
    assertEquals (List.of ("openReceiver", "closeReceiver", "setRecvName", "setReceiver", "getReceiverConfig"), ops ());
    assertEquals ("RECV", arg (2, 0));
    // The delegate holds the server's unmarshalled copy, so equal endpoints show that the struct
    // crossed intact.
    assertArrayEquals (new String[] {"ep0", "ep1"}, ((BulkDataReceiverConfig) arg (3, 0)).flowEndpoints);

    raises (new AVOpenReceiverErrorEx (), "openReceiver", () -> stub.openReceiver ());
    raises (new AVCloseReceiverErrorEx (), "closeReceiver", () -> stub.closeReceiver ());
    raises (new AVSetReceiverNameErrorEx (), "setRecvName", () -> stub.setRecvName ("RECV"));
    raises (new AVSetReceiverErrorEx (), "setReceiver", () -> stub.setReceiver (new BulkDataReceiverConfig (new String[0])));
    raises (new AVReceiverConfigErrorEx (), "getReceiverConfig", () -> stub.getReceiverConfig ());
  }

  @Test
  void flowStatusPassesUnsignedValuesRawAndKeepsTheTwoErrorsApart () throws Exception
  {
    answers.put ("getCbStatus", new Completion (2, 5));
    answers.put ("getReceiverCbStatus", new Completion (0, 7));
    Completion status = stub.getCbStatus (3);
    assertEquals (2, status.type);
    assertEquals (5, status.code);
    // (int) 4294967295L is -1 in Java and goes out as the unsigned maximum.
    assertEquals (7, stub.getReceiverCbStatus ("RECV", (int) 4294967295L).code);
    stub.setTimeout ((int) 4294967295L, (int) 4000000000L);
    assertEquals (List.of ("getCbStatus", "getReceiverCbStatus", "setTimeout"), ops ());
    assertEquals (3, arg (0, 0));
    assertEquals ("RECV", arg (1, 0));
    // The delegate sees the same bits, -1, with no widening or range check in between.
    assertEquals (-1, arg (1, 1));
    assertEquals (-1, arg (2, 0));
    // 4000000000 exceeds Integer.MAX_VALUE, so both sides hold -294967296, and the test expects
    // that value unchanged.
    assertEquals ((int) 4000000000L, arg (2, 1));

    // Each raises replaces the earlier answer for the operation, so both declared exceptions of
    // getCbStatus, and then of setTimeout, reach the client as their own classes.
    raises (new AVInvalidFlowNumberEx (), "getCbStatus", () -> stub.getCbStatus (9));
    raises (new AVFlowEndpointErrorEx (), "getCbStatus", () -> stub.getCbStatus (9));
    raises (new AVInvalidFlowNumberEx (), "setTimeout", () -> stub.setTimeout (9, 1));
    raises (new AVFlowEndpointErrorEx (), "setTimeout", () -> stub.setTimeout (9, 1));
  }

  @Test
  void notificationHandsTheCallbackOn () throws Exception
  {
    CBvoid callback = CBvoidHelper.narrow (reference (CBvoidHelper.id ()));
    stub.subscribeNotification (callback);
    stub.fwdData2UserCB (true);
    stub.fwdData2UserCB (false);
    assertEquals (List.of ("subscribeNotification", "fwdData2UserCB", "fwdData2UserCB"), ops ());
    assertTrue (((Object) arg (0, 0))._is_equivalent (callback));
    assertEquals (true, arg (1, 0));
    assertEquals (false, arg (2, 0));

    raises (new AVNotificationMechanismErrorEx (), "subscribeNotification", () -> stub.subscribeNotification (callback));
  }

  @Test
  void attributesAreReadFromTheDelegate ()
  {
    // name and componentState are IDL attributes; the recorder sees them under their Java method
    // names.
    answers.put ("name", "DISTRIBUTER_1");
    answers.put ("componentState", ComponentStates.DESTROYING);
    assertEquals ("DISTRIBUTER_1", stub.name ());
    assertEquals (ComponentStates.DESTROYING, stub.componentState ());
    assertEquals (List.of ("name", "componentState"), ops ());
  }

  @Test
  void characteristicsArriveWithTheirTypes () throws Exception
  {
    Object properties = reference (PropertySetHelper.id ());
    // The Any is built by the server ORB; the test checks that its type code survives the trip as
    // tk_double along with the value.
    Any value = server.create_any ();
    value.insert_double (2.5);
    answers.put ("descriptor", new CharacteristicComponentDesc ("DISTRIBUTER_1"));
    answers.put ("get_all_characteristics", PropertySetHelper.narrow (properties));
    answers.put ("find_characteristic", new String[] {"rate", "ratio"});
    answers.put ("get_characteristic_by_name", value);

    assertEquals ("DISTRIBUTER_1", stub.descriptor ().name);
    assertTrue (stub.get_all_characteristics ()._is_equivalent (properties));
    assertArrayEquals (new String[] {"rate", "ratio"}, stub.find_characteristic ("ra.*"));
    Any received = stub.get_characteristic_by_name ("rate");
    assertEquals (TCKind.tk_double, received.type ().kind ());
    assertEquals (2.5, received.extract_double ());
    assertEquals (List.of ("descriptor", "get_all_characteristics", "find_characteristic", "get_characteristic_by_name"), ops ());
    assertEquals ("ra.*", arg (2, 0));
    assertEquals ("rate", arg (3, 0));

    raises (new NoSuchCharacteristic (), "get_characteristic_by_name", () -> stub.get_characteristic_by_name ("none"));
  }

  @Test
  void anOperationOutsideTheTableIsRejected ()
  {
    // A dynamic request can name an operation the stub lacks, so it reaches _invoke with a name
    // outside its table.
    Request request = stub._request ("noSuchOperation");
    request.set_return_type (client.get_primitive_tc (TCKind.tk_void));
    request.invoke ();
    // The BAD_OPERATION is expected in the request's environment rather than thrown, and no
    // delegate call may have been recorded.
    assertInstanceOf (BAD_OPERATION.class, request.env ().exception ());
    assertTrue (calls.isEmpty ());
  }

  @Test
  void theTieForwardsToItsCurrentDelegateAndActivatesInItsPOA () throws Exception
  {
    List<Call> other = new ArrayList<> ();
    // A new delegate takes effect at once: the next call goes to other and leaves calls empty.
    tie._delegate (recorder (other));
    stub.startSend ();
    assertTrue (calls.isEmpty ());
    assertEquals ("startSend", other.get (0).op ());

    // Only implicit activation is set, so the other policies keep their defaults, including the
    // retain policy that reference_to_servant needs.
    POA child = rootPOA.create_POA ("child", rootPOA.the_POAManager (),
      new Policy[] {rootPOA.create_implicit_activation_policy (ImplicitActivationPolicyValue.IMPLICIT_ACTIVATION)});
    BulkDataDistributerPOATie childTie = new BulkDataDistributerPOATie (recorder (calls), child);
    BulkDataDistributer reference = childTie._this (server);
    // The tie activates in the POA given to its constructor, child here, not in rootPOA.
    assertSame (childTie, child.reference_to_servant (reference));
    BulkDataDistributerHelper.narrow (client.string_to_object (server.object_to_string (reference))).paceData ();
    assertEquals (List.of ("paceData"), ops ());
  }

  /** _is_a as the server answers it: JacORB's client answers a plain _is_a from its own stubs. */
  static boolean serverSaysIsA (String id)
  {
    // Built as a dynamic request so the client ORB sends _is_a to the server instead of answering
    // it itself.
    Request request = client.string_to_object (ior)._request ("_is_a");
    request.add_in_arg ().insert_string (id);
    request.set_return_type (client.get_primitive_tc (TCKind.tk_boolean));
    request.invoke ();
    return request.return_value ().extract_boolean ();
  }

  @Test
  void theReferenceIsEachInterfaceItInherits ()
  {
    for (String id : new String[] {BulkDataDistributerHelper.id (), BulkDataSenderHelper.id (), BulkDataReceiverHelper.id (),
        BulkDataReceiverDistrHelper.id (), CharacteristicComponentHelper.id (), CharacteristicModelHelper.id (), ACSComponentHelper.id ()})
      assertTrue (serverSaysIsA (id), id);
    // An id outside the inheritance chain must be refused, so the positive answers above are not
    // simply yes to everything.
    assertFalse (serverSaysIsA ("IDL:alma/bulkdata/BulkDataSink:1.0"));
  }
}
