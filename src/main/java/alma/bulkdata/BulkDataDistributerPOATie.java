/*
 * Lets an object that only implements the operations interface be served without extending the
 * servant class. Every operation of the interface is forwarded unchanged to a delegate held in a
 * field, and the delegate can be swapped at run time. A POA may be given at construction; if it
 * is, that POA is returned as the servant's default POA, and otherwise the inherited default is
 * used. Requests still enter through the inherited _invoke, which calls these forwarding methods
 * and turns any declared exception they throw into an exception reply.
 */
package alma.bulkdata;

public class BulkDataDistributerPOATie extends BulkDataDistributerPOA
{

  // Constructors
  public BulkDataDistributerPOATie (BulkDataDistributerOperations delegate) {
    this._delegate = delegate;
  }
  /**
   * The given POA becomes the servant's default POA.
   */
  public BulkDataDistributerPOATie (BulkDataDistributerOperations delegate, org.omg.PortableServer.POA poa) {
    this._delegate = delegate;
    this._poa = poa;
  }
  public BulkDataDistributer _this()
  {
    return BulkDataDistributerHelper.narrow(_this_object());
  }
  public BulkDataDistributer _this(org.omg.CORBA.ORB orb)
  {
    return BulkDataDistributerHelper.narrow(_this_object(orb));
  }
  /**
   * Returns the object that currently receives every forwarded call.
   */
  public BulkDataDistributerOperations _delegate() {
    return this._delegate;
  }
  /**
   * Replacing the delegate redirects all later calls, including requests already being dispatched
   * that have not yet reached their forwarding call. A null delegate makes the next forwarded call
   * throw NullPointerException.
   */
  public void _delegate(BulkDataDistributerOperations delegate) {
    this._delegate = delegate;
  }
  /**
   * A POA given at construction takes precedence over the inherited default.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }
  /**
   * Each forwarding method returns the delegate's result and lets its exceptions propagate, so the
   * inherited _invoke decides how they are written back to the caller.
   */
  public String name () {
    return _delegate.name ();
  }
  public alma.ACS.ComponentStates componentState () {
    return _delegate.componentState ();
  }
  public alma.ACS.CharacteristicComponentDesc descriptor () {
    return _delegate.descriptor ();
  }
  public org.omg.CosPropertyService.PropertySet get_all_characteristics () {
    return _delegate.get_all_characteristics ();
  }
  public org.omg.CORBA.Any get_characteristic_by_name (String name) throws alma.ACS.NoSuchCharacteristic {
    return _delegate.get_characteristic_by_name (name);
  }
  public String[] find_characteristic (String reg_exp) {
    return _delegate.find_characteristic (reg_exp);
  }
  public void connect (alma.bulkdata.BulkDataReceiver receiver) throws alma.ACSBulkDataError.AVConnectErrorEx {
    _delegate.connect (receiver);
  }
  public void connectByName (String receiverName) throws alma.ACSBulkDataError.AVConnectErrorEx {
    _delegate.connectByName (receiverName);
  }
  public void multiConnect (alma.bulkdata.BulkDataReceiver receiver) throws alma.ACSBulkDataError.AVConnectErrorEx {
    _delegate.multiConnect (receiver);
  }
  public void disconnect () throws alma.ACSBulkDataError.AVDisconnectErrorEx {
    _delegate.disconnect ();
  }
  public void disconnectByName (String receiverName) throws alma.ACSBulkDataError.AVDisconnectErrorEx {
    _delegate.disconnectByName (receiverName);
  }
  public void multiDisconnect (alma.bulkdata.BulkDataReceiver receiver) throws alma.ACSBulkDataError.AVDisconnectErrorEx {
    _delegate.multiDisconnect (receiver);
  }
  public void setRecvName (String recvName) throws alma.ACSBulkDataError.AVSetReceiverNameErrorEx {
    _delegate.setRecvName (recvName);
  }
  /**
   * No exceptions are declared here, so any exception from the delegate is not turned into a user
   * exception reply by _invoke.
   */
  public alma.ACSErr.Completion getReceiverCbStatus (String recvName, int flowNumber) {
    return _delegate.getReceiverCbStatus (recvName, flowNumber);
  }
  public void subscribeNotification (alma.ACS.CBvoid notifCb) throws alma.ACSBulkDataError.AVNotificationMechanismErrorEx {
    _delegate.subscribeNotification (notifCb);
  }
  public void fwdData2UserCB (boolean enable) {
    _delegate.fwdData2UserCB (enable);
  }
  public void startSend () throws alma.ACSBulkDataError.AVStartSendErrorEx {
    _delegate.startSend ();
  }
  public void stopSend () throws alma.ACSBulkDataError.AVStopSendErrorEx {
    _delegate.stopSend ();
  }
  /**
   * Both declared exceptions pass through unchanged, and _invoke writes each one with its own
   * helper.
   */
  public alma.ACSErr.Completion getCbStatus (int flowNumber) throws alma.ACSBulkDataError.AVInvalidFlowNumberEx, alma.ACSBulkDataError.AVFlowEndpointErrorEx {
    return _delegate.getCbStatus (flowNumber);
  }
  public void setTimeout (int flowNumber, int timeout) throws alma.ACSBulkDataError.AVInvalidFlowNumberEx, alma.ACSBulkDataError.AVFlowEndpointErrorEx {
    _delegate.setTimeout (flowNumber, timeout);
  }
  public void paceData () throws alma.ACSBulkDataError.AVPaceDataErrorEx {
    _delegate.paceData ();
  }
  public void openReceiver () throws alma.ACSBulkDataError.AVOpenReceiverErrorEx {
    _delegate.openReceiver ();
  }
  public void closeReceiver () throws alma.ACSBulkDataError.AVCloseReceiverErrorEx {
    _delegate.closeReceiver ();
  }
  public void setReceiver (alma.bulkdata.BulkDataReceiverConfig receiverConfig) throws alma.ACSBulkDataError.AVSetReceiverErrorEx {
    _delegate.setReceiver (receiverConfig);
  }
  public alma.bulkdata.BulkDataReceiverConfig getReceiverConfig () throws alma.ACSBulkDataError.AVReceiverConfigErrorEx {
    return _delegate.getReceiverConfig ();
  }

  /**
   * Set by the constructors and by the setter; read by every forwarding method.
   */
  private BulkDataDistributerOperations _delegate;
  /**
   * Null unless the two-argument constructor was used.
   */
  private org.omg.PortableServer.POA _poa;
} // class BulkDataDistributerPOATie
