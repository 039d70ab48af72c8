/*
 * Serves the bulk-data distributer interface on the server side by turning incoming CORBA requests
 * into calls on the abstract operations that a subclass supplies. For each request, _invoke finds
 * the operation name in a static name-to-index table and switches on that index. It then reads the
 * arguments from the request stream, opens a normal reply, calls the operation and writes any
 * result. If the operation throws one of its declared user exceptions, the normal reply is
 * replaced by an exception reply that carries that exception. The list of repository ids reports
 * every interface this servant answers for.
 */
package alma.bulkdata;

public abstract class BulkDataDistributerPOA extends org.omg.PortableServer.Servant
 implements alma.bulkdata.BulkDataDistributerOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Operation name to dispatch index used by _invoke
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable ();
  /**
   * Fills the table once when the class loads, with 25 names mapped to 0 through 24. Each number
   * must match a case label in _invoke, so a new operation needs both a table entry and a case.
   * The names starting with "_get_" are the CORBA request names for reading the name and
   * componentState attributes, and _invoke maps them to name() and componentState().
   */
  static
  {
    m_opsHash.put ( "multiDisconnect", new java.lang.Integer (0));
    m_opsHash.put ( "paceData", new java.lang.Integer (1));
    m_opsHash.put ( "openReceiver", new java.lang.Integer (2));
    m_opsHash.put ( "setReceiver", new java.lang.Integer (3));
    m_opsHash.put ( "_get_name", new java.lang.Integer (4));
    m_opsHash.put ( "fwdData2UserCB", new java.lang.Integer (5));
    m_opsHash.put ( "_get_componentState", new java.lang.Integer (6));
    m_opsHash.put ( "getReceiverCbStatus", new java.lang.Integer (7));
    m_opsHash.put ( "getReceiverConfig", new java.lang.Integer (8));
    m_opsHash.put ( "stopSend", new java.lang.Integer (9));
    m_opsHash.put ( "subscribeNotification", new java.lang.Integer (10));
    m_opsHash.put ( "get_all_characteristics", new java.lang.Integer (11));
    m_opsHash.put ( "startSend", new java.lang.Integer (12));
    m_opsHash.put ( "closeReceiver", new java.lang.Integer (13));
    m_opsHash.put ( "descriptor", new java.lang.Integer (14));
    m_opsHash.put ( "connect", new java.lang.Integer (15));
    m_opsHash.put ( "disconnectByName", new java.lang.Integer (16));
    m_opsHash.put ( "connectByName", new java.lang.Integer (17));
    m_opsHash.put ( "disconnect", new java.lang.Integer (18));
    m_opsHash.put ( "find_characteristic", new java.lang.Integer (19));
    m_opsHash.put ( "setRecvName", new java.lang.Integer (20));
    m_opsHash.put ( "multiConnect", new java.lang.Integer (21));
    m_opsHash.put ( "get_characteristic_by_name", new java.lang.Integer (22));
    m_opsHash.put ( "getCbStatus", new java.lang.Integer (23));
    m_opsHash.put ( "setTimeout", new java.lang.Integer (24));
  }
  /**
   * The first id is this interface and the rest are the interfaces it inherits from;
   * _all_interfaces returns this same array.
   */
  private String[] ids = {"IDL:alma/bulkdata/BulkDataDistributer:1.0", "IDL:alma/ACS/CharacteristicModel:1.0", "IDL:alma/ACS/CharacteristicComponent:1.0", "IDL:alma/bulkdata/BulkDataReceiverDistr:1.0", "IDL:alma/bulkdata/BulkDataSender:1.0", "IDL:alma/bulkdata/BulkDataReceiver:1.0", "IDL:alma/ACS/ACSComponent:1.0"};

  /**
   * Narrows the servant's own object reference to the typed interface, with the ORB and POA taken
   * from the current context; the second overload takes them from the given ORB.
   */
  public BulkDataDistributer _this()
  {
    return BulkDataDistributerHelper.narrow(_this_object());
  }

  public BulkDataDistributer _this(org.omg.CORBA.ORB orb)
  {
    return BulkDataDistributerHelper.narrow(_this_object(orb));
  }

  /**
   * Every case reads its arguments from in before createReply, in the order the operation declares
   * them. Reading out of order would give the wrong parameter values.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An unknown operation name has no entry, so a BAD_OPERATION system exception is thrown and no
    // reply is created.
    java.lang.Integer __method = (java.lang.Integer)m_opsHash.get ( $method );
    if ( __method == null )
      throw new org.omg.CORBA.BAD_OPERATION ($method + " not found");

    switch ( __method.intValue () )
    {

       // Within each try block, a declared exception discards the normal reply that has already
       // been created and puts an exception reply in its place. Exceptions that an operation does
       // not declare are not caught here and leave _invoke.
       case 0:
       {
         try {
           alma.bulkdata.BulkDataReceiver receiver = alma.bulkdata.BulkDataReceiverHelper.read (in);
           out = $rh.createReply();
           this.multiDisconnect (receiver);
         } catch (alma.ACSBulkDataError.AVDisconnectErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVDisconnectErrorExHelper.write (out, ex);
         }
         break;
       }

       case 1:
       {
         try {
           out = $rh.createReply();
           this.paceData ();
         } catch (alma.ACSBulkDataError.AVPaceDataErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVPaceDataErrorExHelper.write (out, ex);
         }
         break;
       }

       case 2:
       {
         try {
           out = $rh.createReply();
           this.openReceiver ();
         } catch (alma.ACSBulkDataError.AVOpenReceiverErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVOpenReceiverErrorExHelper.write (out, ex);
         }
         break;
       }

       case 3:
       {
         try {
           alma.bulkdata.BulkDataReceiverConfig receiverConfig = alma.bulkdata.BulkDataReceiverConfigHelper.read (in);
           out = $rh.createReply();
           this.setReceiver (receiverConfig);
         } catch (alma.ACSBulkDataError.AVSetReceiverErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVSetReceiverErrorExHelper.write (out, ex);
         }
         break;
       }

       // Attribute reads and operations with no declared exceptions have no try block, so anything
       // they throw passes straight through.
       case 4:
       {
         out = $rh.createReply();
         out.write_string (this.name ());
         break;
       }

       case 5:
       {
         // A CORBA boolean is read directly into the single argument; this operation returns
         // nothing, so the reply has no body.
         boolean enable = in.read_boolean ();
         out = $rh.createReply();
         this.fwdData2UserCB (enable);
         break;
       }

       case 6:
       {
         out = $rh.createReply();
         alma.ACS.ComponentStatesHelper.write (out, this.componentState ());
         break;
       }

       case 7:
       {
         String recvName = in.read_string ();
         // An IDL unsigned long arrives in a Java int, so values above 2147483647 wrap around to
         // negative numbers; for example, 4294967295 is passed as -1.
         int flowNumber = in.read_ulong ();
         out = $rh.createReply();
         alma.ACSErr.CompletionHelper.write (out, this.getReceiverCbStatus (recvName, flowNumber));
         break;
       }

       case 8:
       {
         try {
           out = $rh.createReply();
           // getReceiverConfig() is evaluated before write begins, so if it throws, nothing has
           // been written to the normal reply.
           alma.bulkdata.BulkDataReceiverConfigHelper.write (out, this.getReceiverConfig ());
         } catch (alma.ACSBulkDataError.AVReceiverConfigErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVReceiverConfigErrorExHelper.write (out, ex);
         }
         break;
       }

       case 9:
       {
         try {
           out = $rh.createReply();
           this.stopSend ();
         } catch (alma.ACSBulkDataError.AVStopSendErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVStopSendErrorExHelper.write (out, ex);
         }
         break;
       }

       case 10:
       {
         try {
           alma.ACS.CBvoid notifCb = alma.ACS.CBvoidHelper.read (in);
           out = $rh.createReply();
           this.subscribeNotification (notifCb);
         } catch (alma.ACSBulkDataError.AVNotificationMechanismErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVNotificationMechanismErrorExHelper.write (out, ex);
         }
         break;
       }

       case 11:
       {
         out = $rh.createReply();
         // The property set reference that get_all_characteristics returns is written as an object
         // reference, not as a copy of its properties.
         org.omg.CosPropertyService.PropertySetHelper.write (out, this.get_all_characteristics ());
         break;
       }

       case 12:
       {
         try {
           out = $rh.createReply();
           this.startSend ();
         } catch (alma.ACSBulkDataError.AVStartSendErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVStartSendErrorExHelper.write (out, ex);
         }
         break;
       }

       case 13:
       {
         try {
           out = $rh.createReply();
           this.closeReceiver ();
         } catch (alma.ACSBulkDataError.AVCloseReceiverErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVCloseReceiverErrorExHelper.write (out, ex);
         }
         break;
       }

       case 14:
       {
         out = $rh.createReply();
         alma.ACS.CharacteristicComponentDescHelper.write (out, this.descriptor ());
         break;
       }

       case 15:
       {
         try {
           alma.bulkdata.BulkDataReceiver receiver = alma.bulkdata.BulkDataReceiverHelper.read (in);
           out = $rh.createReply();
           this.connect (receiver);
         } catch (alma.ACSBulkDataError.AVConnectErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVConnectErrorExHelper.write (out, ex);
         }
         break;
       }

       case 16:
       {
         try {
           String receiverName = in.read_string ();
           out = $rh.createReply();
           this.disconnectByName (receiverName);
         } catch (alma.ACSBulkDataError.AVDisconnectErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVDisconnectErrorExHelper.write (out, ex);
         }
         break;
       }

       case 17:
       {
         try {
           String receiverName = in.read_string ();
           out = $rh.createReply();
           this.connectByName (receiverName);
         } catch (alma.ACSBulkDataError.AVConnectErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVConnectErrorExHelper.write (out, ex);
         }
         break;
       }

       case 18:
       {
         try {
           out = $rh.createReply();
           this.disconnect ();
         } catch (alma.ACSBulkDataError.AVDisconnectErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVDisconnectErrorExHelper.write (out, ex);
         }
         break;
       }

       case 19:
       {
         String reg_exp = in.read_string ();
         out = $rh.createReply();
         // The string array returned by find_characteristic is written as a length-prefixed
         // sequence.
         alma.ACS.stringSeqHelper.write (out, this.find_characteristic (reg_exp));
         break;
       }

       case 20:
       {
         try {
           String recvName = in.read_string ();
           out = $rh.createReply();
           this.setRecvName (recvName);
         } catch (alma.ACSBulkDataError.AVSetReceiverNameErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVSetReceiverNameErrorExHelper.write (out, ex);
         }
         break;
       }

       case 21:
       {
         try {
           alma.bulkdata.BulkDataReceiver receiver = alma.bulkdata.BulkDataReceiverHelper.read (in);
           out = $rh.createReply();
           this.multiConnect (receiver);
         } catch (alma.ACSBulkDataError.AVConnectErrorEx ex) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVConnectErrorExHelper.write (out, ex);
         }
         break;
       }

       case 22:
       {
         try {
           String name = in.read_string ();
           out = $rh.createReply();
           // The characteristic value is written as a self-describing Any, so the caller gets its
           // type code together with its value.
           out.write_any (this.get_characteristic_by_name (name));
         } catch (alma.ACS.NoSuchCharacteristic ex) {
           out = $rh.createExceptionReply();
           alma.ACS.NoSuchCharacteristicHelper.write (out, ex);
         }
         break;
       }

       // This operation declares two exception types, and each one is written with its own helper
       // so the caller can tell them apart.
       case 23:
       {
         try {
           int flowNumber = in.read_ulong ();
           out = $rh.createReply();
           alma.ACSErr.CompletionHelper.write (out, this.getCbStatus (flowNumber));
         } catch (alma.ACSBulkDataError.AVInvalidFlowNumberEx ex1) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVInvalidFlowNumberExHelper.write (out, ex1);
         } catch (alma.ACSBulkDataError.AVFlowEndpointErrorEx ex2) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVFlowEndpointErrorExHelper.write (out, ex2);
         }
         break;
       }

       case 24:
       {
         try {
           int flowNumber = in.read_ulong ();
           // The flow number is read first and the timeout second, matching the parameter order of
           // setTimeout.
           int timeout = in.read_ulong ();
           out = $rh.createReply();
           this.setTimeout (flowNumber, timeout);
         } catch (alma.ACSBulkDataError.AVInvalidFlowNumberEx ex1) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVInvalidFlowNumberExHelper.write (out, ex1);
         } catch (alma.ACSBulkDataError.AVFlowEndpointErrorEx ex2) {
           out = $rh.createExceptionReply();
           alma.ACSBulkDataError.AVFlowEndpointErrorExHelper.write (out, ex2);
         }
         break;
       }

       // Every index in the table has a case above, so this branch is reached only if the table
       // holds an index with no case. In that event the method returns null.
       default:
         break;
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // The POA and object id are ignored; the answer is the same for every object this servant
    // backs.
    return ids;
  }

} // class BulkDataDistributerPOA
