/*
 * Talks to a local driver service over a TCP socket on localhost, sending request objects and
 * decoding length-prefixed replies into typed responses. Each public operation builds one request
 * and passes it to exchange, which attaches a session key (opening a session first if none is
 * stored) and goes through exchangeCached, where requests marked cacheable reuse a successful
 * reply for up to ten seconds. innerExchange does the socket work under a single-permit semaphore,
 * reconnects and retries on socket failures, and turns result codes into exceptions. A session
 * error clears the key, so exchange reopens the session once and repeats the request. The session
 * key is kept in settings, so it outlives the connector, and getDriverInfo returns null until
 * open() has run.
 */
package ru.vallera.pos.fiscalprinter.mercury.connector;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.EgaisDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Row;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.mercury.MercuryInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CheckInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.AbortValidatingMarkCodesRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.AcceptMarkingCodeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.AcceptMarkingCodeResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.AddGoodsRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.BringMoneyRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.CancelCheckRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.CleanMarkCodesRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.CloseCheckRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.CloseCheckResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.CloseFNRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.CloseShiftRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetCommonInfoRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetCommonInfoResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetRegistrationInfoRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetRegistrationInfoResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetStatusRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetStatusResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.OpenBoxRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.OpenCheckRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.OpenCheckResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.OpenSessionRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.OpenSessionResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.OpenShiftRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.PrintBarCodeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.PrintEgaisSlipRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.PrintReportRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.PrintTextRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.RegistrationRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.RegistrationResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.ResultMarkingCodeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.ResultMarkingCodeResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.ValidateMarkingCodeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.ValidateMarkingCodeResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.WithdrawMoneyRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.unsessions.ClosePortsRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.unsessions.GetDriverInfoRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.unsessions.GetDriverInfoResponse;
import ru.vallera.pos.fiscalprinter.mercury.exceptions.MercuryPrinterException;
import ru.vallera.pos.fiscalprinter.mercury.exceptions.NeedOpenSessionException;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.utils.time.StopTimer;
import ru.cynelin.utils.time.Timer;

public class MercuryConnector {

  private final static Logger LOG = LoggerFactory.getLogger(MercuryConnector.class);
  /**
   * Milliseconds; set as the socket read timeout before every innerExchange attempt, so it bounds
   * the blocking reads of a reply frame.
   */
  private static final int SOCKET_TIMEOUT = 3000;
  /**
   * Milliseconds allowed for the lazy connect in innerExchange.
   */
  private static final int CONNECTION_TIMEOUT = 10000;
  /**
   * innerExchange adds one to the count it is given before checking this limit. A call that starts
   * at 0 gets three attempts (1, 2, 3, and the fourth throws). A call that starts at 2 gets only
   * one, as in the session recovery in exchange.
   */
  private static final int TRY_COUNT = 3;
  private static final int PORT = 50009;
  private static final String HOST = "localhost";

  /**
   * Shared by all connectors; supplies the debug flag and stores the session key between runs.
   */
  private static final MercurySettings settings = SettingsManager.getSettings(MercurySettings.class);

  /**
   * Keyed by the request itself, so a later request hits only if it equals the stored one. Entries
   * expire ten seconds after being written, and only successful replies are ever put in.
   */
  private final Cache<Request<? extends Response>, Response> exchangeCache;
  /**
   * Replaced with a new unconnected Socket after a SocketException, because a closed Socket cannot
   * be connected again.
   */
  private Socket socket;
  private final String port;
  private final boolean debug;
  @Nullable
  private String sessionKey;
  /**
   * Rows handed to printStrings since the last cancelPrint; only whether it is empty is ever
   * checked.
   */
  private final List<Row> printedStrings = new ArrayList<>();
  private GetDriverInfoResponse driverInfo;
  /**
   * One permit, so only one socket exchange runs at a time; it is not reentrant, so a nested
   * exchange on the same thread must release it first.
   */
  private final Semaphore semaphore = new Semaphore(1);
  /**
   * Set, with protocolVer, each time this connector opens a session.
   */
  private LocalDate programDate = null;
  private String protocolVer;

  /**
   * The session key left in settings by an earlier run is reused as is. If the driver rejects it,
   * innerExchange clears it and a new session is opened. The socket is created unconnected and
   * connects on first use.
   */
  public MercuryConnector(String port) {
    this.port = port;
    this.debug = settings.isDebug();
    this.sessionKey = settings.getSessionKey();
    this.socket = new Socket();
    exchangeCache = CacheBuilder.newBuilder().expireAfterWrite(10, TimeUnit.SECONDS).build();
  }

  /**
   * Writes both the field and the settings, so clearing with null also removes the stored key.
   */
  private void setSessionKey(@Nullable String sessionKey) {
    this.sessionKey = sessionKey;
    settings.setSessionKey(sessionKey);
  }

  public void open() {
    this.driverInfo = exchange(new GetDriverInfoRequest());
    LOG.debug("Создан коннектор для работы с ККТ Меркурий:" +
            "\n\tВерсия драйвера: {}" +
            "\n\tВерсия протокола взаимодействия с драйвером, которую использует драйвер: {}" +
            "\n\tМаксимальная версия базы товаров ККТ, с которой может работать драйвер: {}",
        driverInfo.getDriverBaseVer(), driverInfo.getDriverVer(), driverInfo.getProtocolVer());

    // Any check still open in the device is canceled, so the connector starts with no document in
    // progress.
    CheckInfo checkInfo = getStatus().getCheckInfo();
    if (checkInfo != null && checkInfo.isOpen()) {
      cancelCheck();
    }
  }

  /**
   * Sessional requests get the current key, and one is obtained through an OpenSessionRequest if
   * none is held. A NeedOpenSessionException from the first try triggers a single recovery; an
   * exception during recovery reaches the caller.
   */
  private <T extends Request<R>, R extends Response> R exchange(T request) {
    try {
      if (request.isSessional()) {
        if (sessionKey == null) {
          // Goes through exchangeCached with a fresh attempt count, and its reply sets the program
          // date, protocol version and the stored key.
          OpenSessionResponse sessionResponse = exchangeCached(new OpenSessionRequest(port, debug));
          programDate = sessionResponse.getProgramDate();
          protocolVer = sessionResponse.getProtocolVer();
          setSessionKey(sessionResponse.getSessionKey());
        }
        request.setSessionKey(sessionKey);
      }
      return exchangeCached(request);
    } catch (NeedOpenSessionException e) {
      // When the exception asks for it, the driver service is restarted before the session is
      // reopened.
      if (e.isNeedServiceRestart()) {
        StopTimer t = new StopTimer();
        LOG.warn("Restart service «{}»", "VT_inecrman");
        MercuryDetector.restartService(Duration.ofSeconds(1));
        LOG.warn("Service «{}» has restarted in {}", "VT_inecrman", t.getElapsedTimeAsString());
      }
      // Each recovery step uses innerExchange directly with a count of 2. That skips the cache and
      // allows exactly one attempt per step, and a failure in any step ends the recovery.
      innerExchange(new ClosePortsRequest(), 2);

      OpenSessionResponse sessionResponse = innerExchange(new OpenSessionRequest(port, debug), 2);
      programDate = sessionResponse.getProgramDate();
      protocolVer = sessionResponse.getProtocolVer();
      setSessionKey(sessionResponse.getSessionKey());
      // setSessionKey on the request returns the request itself, so the repeat carries the new
      // key.
      return innerExchange(request.setSessionKey(sessionKey), 2);
    }
  }

  /**
   * Cacheable requests are answered from the cache when an entry is present. Otherwise
   * innerExchange is called and its result is cached; it returns only successful replies, since it
   * throws on any nonzero result. Exceptions are logged and surfaced as MercuryPrinterException or
   * NeedOpenSessionException.
   */
  private <T extends Request<R>, R extends Response> R exchangeCached(T request) {
    try {
      R response;
      if (request.isCached()) {
        // The cast holds because an entry is only ever written with the response that its own
        // request produced.
        response = (R) exchangeCache.getIfPresent(request);
        if (response == null) {
          response = innerExchange(request, 0);
          exchangeCache.put(request, response);
        } else {
          LOG.debug("> cached > {}", request);
          LOG.debug("< cached < {}", response);
        }
      } else {
        response = innerExchange(request, 0);
      }
      return response;
    } catch (MercuryPrinterException e) {
      LOG.error("{} on exchangeCached.\n\tException message is {}", e.getClass().getSimpleName(), e.getMessage());
      throw e;
    } catch (UncheckedExecutionException e) {
      LOG.error("{} on exchangeCached.\n\tException message is {}", e.getClass().getSimpleName(), e.getMessage());
      Throwable cause = e.getCause();
      if (cause == null) {
        throw new MercuryPrinterException(e.getMessage());
      }

      // An UncheckedExecutionException is unwrapped so the session exception reaches exchange,
      // which recognises it by its type.
      if (cause instanceof NeedOpenSessionException) {
        throw (NeedOpenSessionException) e.getCause();
      }
      if (cause instanceof MercuryPrinterException) {
        throw (MercuryPrinterException) e.getCause();
      }

      // Any other cause becomes a MercuryPrinterException carrying the cause's message.
      throw new MercuryPrinterException(cause.getMessage());
    } catch (Exception e) {
      LOG.error("{} on exchangeCached.\n\tException message is {}", e.getClass().getSimpleName(), e.getMessage());
      throw new MercuryPrinterException(e.getMessage());
    }
  }

  /**
   * Waits up to one minute for the permit. It returns false on timeout or interrupt, and
   * innerExchange turns that into a busy error.
   */
  private boolean tryLockSemaphore(String tag) {
    boolean result;
    try {
      // With a single permit this count can exceed one only after an extra release, so it is
      // logged as a warning.
      if (semaphore.availablePermits() > 1) {
        LOG.warn("Semaphore has too many available permits {}", semaphore.availablePermits());
      }
      result = semaphore.tryAcquire(1, TimeUnit.MINUTES);
    } catch (InterruptedException e) {
      LOG.warn("Semaphore not acquired by {} because of {}", tag, e.getMessage());
      return false;
    }

    LOG.debug("Semaphore {} by {}", result ? "acquired" : "NOT acquired", tag);
    return result;
  }

  /**
   * Releases only when no permit is free. A second call on the same path therefore cannot push the
   * count above one.
   */
  private void unlockIfLockedSemaphore(String tag) {
    if (semaphore.availablePermits() == 0) {
      semaphore.release();
      LOG.debug("Semaphore released by {}", tag);
    } else {
      LOG.debug("Semaphore already released");
    }
  }

  /**
   * tryCount is the number of attempts already made. The permit is taken before the try block so
   * that the finally block can release it on every exit, unless a branch has already handed it
   * back and cleared hasLocked.
   */
  private <T extends Request<R>, R extends Response> R innerExchange(T request, int tryCount) {
    boolean hasLocked = tryLockSemaphore(request.getCommand());
    try {
      if (!hasLocked) {
        throw new MercuryPrinterException("Принтер занят");
      }
      if (++tryCount > TRY_COUNT) {
        throw new MercuryPrinterException("Превышено число попыток (" + TRY_COUNT + ")");
      }

      R response = null;
      socket.setSoTimeout(SOCKET_TIMEOUT);
      // The connection is made lazily, both on first use and after a SocketException has swapped
      // in a new Socket.
      if (!socket.isConnected()) {
        LOG.debug("Try to connect on {}:{}", HOST, PORT);
        socket.connect(new InetSocketAddress(HOST, PORT), CONNECTION_TIMEOUT);
      }
      InputStream is = socket.getInputStream();
      OutputStream os = socket.getOutputStream();
      byte[] inBytes = new byte[1024];
      os.write(request.getBytes());
      LOG.debug("> direct > {}", request);

      // Busy-polls available() until at least one byte is buffered or the request's own wait
      // timeout runs out. Reading starts only once data has arrived.
      Timer timer = Timer.of(request.getWaitTimeout());
      while (timer.isNotExpired()) {
        if (is.available() > 0) {
          // Each reply is a 4-byte big-endian length followed by that many payload bytes, e.g. 00
          // 00 00 05 then 5 bytes gives a 5-byte dest. The payload is read in full, over as many
          // reads as needed.
          DataInputStream dis = new DataInputStream(is);
          // If the rest of the frame takes longer than SOCKET_TIMEOUT, the read throws
          // SocketTimeoutException. That is not a SocketException, so it ends in the generic
          // branch with no retry.
          byte[] dest = new byte[dis.readInt()];
          dis.readFully(dest);

          // Built only for logging; the payload is read as UTF-8 text.
          String realResponse = request.getResponseType().getSimpleName()
              + new String(dest, StandardCharsets.UTF_8);
          response = Response.fromBytes(dest, request.getResponseType());

          if (response.getResult() == 0) {
            LOG.debug("< direct < {}.\n\tExecuted in {}", realResponse, timer.getElapsedTimeAsString());
          } else {
            LOG.warn("< direct < {}.\n\tExecuted in {}", realResponse, timer.getElapsedTimeAsString());
          }
          break;
        }
      }
      // Raised as a SocketException on purpose, so that a missing reply takes the close, reconnect
      // and retry branch below.
      if (response == null) {
        throw new SocketException(String.format("Не получен ответ на команду «%s» за %s", request.getCommand(), timer.getElapsedTimeAsString()));
      }

      switch (response.getResult()) {
        case 0x00:
          return response;
        // Mapped to a non-critical error that should not be repeated, with the printer status set
        // to shift over.
        case 0x42:
          throw new MercuryPrinterException(response.getDescription(), CashErrorType.NOT_CRITICAL_ERROR_WITHOUT_REPEAT, response.getResult(), StatusFP.Status.SHIFT_IS_OVER);
        case 0x48:
          // The check must first be canceled or closed ...
          LOG.warn("Catch the error «{}».\n\tWill send {} command and repeat {} command", response.getDescription(), "ResetCheck", request.getCommand());
          // The permit is handed back first, because cancelCheck and the repeated exchange each
          // take it again. With a non-reentrant semaphore they would otherwise wait a minute and
          // fail as busy. The repeat goes through exchange, so it gets a fresh attempt count and
          // may use the cache.
          hasLocked = false;
          unlockIfLockedSemaphore(request.getCommand());
          cancelCheck();
          // попробуем выполнить операцию еще раз
          return exchange(request);
        case 0x3eb:
        case 0x268: // NO OPEN SESSION
        case 0x26a: // WRONG SESSION KEY
          // The key is cleared here, so the next exchange opens a new session even if the caller's
          // recovery fails.
          setSessionKey(null);
          // The second argument is true only for 0x268.
          throw new NeedOpenSessionException(response.getDescription(), response.getResult() == 0x268);
        case 0x00000bb9: // Поле Key в команде OpenSessionRequest не пустое
          // Rethrown without clearing the stored key, and with the flag false.
          throw new NeedOpenSessionException(response.getDescription(), false);
        default:
          // Every other nonzero result becomes a MercuryPrinterException carrying the code.
          throw new MercuryPrinterException(response.getDescription(), response.getResult());
      }
    } catch (NeedOpenSessionException e) {
      LOG.warn("Catch the {} on innerExchange({}).\n\tWill reopen session.", e.getClass().getSimpleName(), request.getClass().getSimpleName());
      throw e;
    } catch (MercuryPrinterException e) {
      LOG.error("Catch the {} on innerExchange({}).\n\tException message is «{}».", e.getClass().getSimpleName(), request.getClass().getSimpleName(), e.getMessage());
      throw e;
    } catch (SocketException e) {
      LOG.warn("Catch the {} on innerExchange({}).\n\tException message is «{}».\n\tWill try to recreate connection to socket and repeat",
          e.getClass().getSimpleName(), request.getClass().getSimpleName(), e.getMessage());
      try {
        // Closing may fail on a broken socket; that is only logged, since the socket is replaced
        // anyway.
        if (socket != null && socket.isConnected()) {
          socket.close();
        }
      } catch (Exception ignored) {
        LOG.warn("Can't close socket on SocketException in exchange method");
      }
      socket = new Socket();
      // удалим наш лок
      hasLocked = false;
      unlockIfLockedSemaphore(request.getCommand());
      // The same tryCount is passed on, and the recursion adds one, so repeated socket failures
      // stop at TRY_COUNT.
      return innerExchange(request, tryCount);
    } catch (Exception e) {
      // Any other failure, such as EOFException or SocketTimeoutException, is wrapped without a
      // retry.
      LOG.error("Catch the {} on innerExchange({}).\n\tException message is «{}».", e.getClass().getSimpleName(), request.getClass().getSimpleName(), e.getMessage());
      throw new MercuryPrinterException(e.getMessage());
    } finally {
      if (hasLocked) {
        unlockIfLockedSemaphore(request.getCommand());
      }
    }
  }

  public GetStatusResponse getStatus() {
    return getStatus(false);
  }

  /**
   * With direct set, the cached status entry is dropped first, so the reply comes from the device.
   * This relies on a new GetStatusRequest equaling the cached one.
   */
  public GetStatusResponse getStatus(boolean direct) {
    if (direct) {
      try {
        exchangeCache.invalidate(new GetStatusRequest());
      } catch (Exception e) {
        LOG.warn("Can't delete GetStatusRequest from cache", e);
      }
    }
    return exchange(new GetStatusRequest());
  }

  public void openShift(Cashier cashier, boolean printDocument) {
    exchange(new OpenShiftRequest(cashier, printDocument));
  }

  public void closeShift(Cashier cashier, boolean printDocument) {
    exchange(new CloseShiftRequest(cashier, printDocument));
  }

  public void openMoneyDrawer() {
    exchange(new OpenBoxRequest());
  }

  public void cashIn(Money money) {
    exchange(new BringMoneyRequest(money));
  }

  public void cashOut(Money money) {
    exchange(new WithdrawMoneyRequest(money));
  }

  /**
   * Failures are only logged, so one bad barcode does not stop printStrings. The single-space text
   * request sent after it is the same one cancelPrint sends.
   */
  public void printBarcode(BarCode barCode) {
    try {
      exchange(new PrintBarCodeRequest(barCode));
      exchange(new PrintTextRequest(" ", true));
    } catch (Exception e) {
      LOG.warn("Can't print Barcode {} (type: {}): {}", barCode.getValue(), barCode.getType(), e.getMessage());
    }
  }

  private void printString(String value) {
    exchange(new PrintTextRequest(value, false));
  }

  /**
   * Each Text row is cut and then padded to exactly the width that getMaxRowChars gives for its
   * font. With width 5, "abcdefg" prints as "abcde" and "ab" as "ab" followed by three spaces.
   * Rows of other types are skipped.
   */
  public void printStrings(List<Row> rows, Function<Font, Integer> getMaxRowChars) {
    // Recorded before printing, so cancelPrint sees them even if printing stops partway.
    printedStrings.addAll(rows);
    for (Row row : rows) {
      if (row instanceof Text) {
        Text text = (Text) row;
        int maxCharRow = getMaxRowChars.apply(text.getFontLine().getFont());
        printString(StringUtils.rightPad(StringUtils.substring(text.getValue(), 0, maxCharRow), maxCharRow, ' '));
      } else if (row instanceof BarCode) {
        printBarcode((BarCode) row);
      }
    }
  }

  /**
   * Sends the single-space text request only if rows were recorded since the last call, then
   * forgets them.
   */
  public void cancelPrint() {
    if (!printedStrings.isEmpty()) {
      exchange(new PrintTextRequest(" ", true));
      printedStrings.clear();
    }
  }

  /**
   * Any check already open is canceled first, then the device's check number is written into the
   * check.
   */
  public void openCheck(Check check) {
    CheckInfo checkInfo = getStatus().getCheckInfo();
    if (checkInfo != null && checkInfo.isOpen()) {
      cancelCheck();
    }

    OpenCheckResponse result = exchange(new OpenCheckRequest(check));
    check.setCheckNumber(result.getCheckNum());
  }

  private void cancelCheck() {
    exchange(new CancelCheckRequest());
  }

  /**
   * Opens the document, registers the correction as a single position and closes it. The fiscal
   * document number and sign from the close reply are copied into the correction.
   */
  public void printCorrectionReceipt(Correction correction) {
    exchange(new OpenCheckRequest(correction));
    exchange(new AddGoodsRequest(correction));

    CloseCheckResponse result = exchange(new CloseCheckRequest(correction));
    correction.setFiscalDocumentNumber(result.getFiscalDocNum());
    correction.setFiscalDocumentSign(result.getFiscalSign());
  }

  /**
   * Sends one request per goods item in the check's order; if one fails, the loop stops and the
   * remaining items are not sent.
   */
  public void addPositions(Check check, MercuryInfo info) {
    for (Goods goods : check.getGoods()) {
      exchange(new AddGoodsRequest(check, goods, info));
    }
  }

  public void fiscalizeSum(Long checkSumEnd) {
    exchange(new AddGoodsRequest(checkSumEnd));
  }

  /**
   * The fiscal document number, fiscal sign and print date from the close reply are copied into
   * the check.
   */
  public void closeDocument(Check check) {
    CloseCheckResponse result = exchange(new CloseCheckRequest(check));
    check.setFiscalDocumentNumber(result.getFiscalDocNum());
    check.setFiscalDocumentSign(result.getFiscalSign());
    check.setDateForPrint(result.getDateForPrint());
  }

  public GetDriverInfoResponse getDriverInfo() {
    return driverInfo;
  }

  public GetCommonInfoResponse getCommonInfo() {
    return exchange(new GetCommonInfoRequest());
  }

  public GetRegistrationInfoResponse getRegistrationInfo() {
    return exchange(new GetRegistrationInfoRequest());
  }

  public void printEgaisSlip(EgaisDocument egaisDocument) {
    exchange(new PrintEgaisSlipRequest(egaisDocument));
  }

  public void printXReport() {
    exchange(new PrintReportRequest());
  }

  public RegistrationResponse fnRegistration(RegistrationData data) {
    return exchange(new RegistrationRequest(data));
  }

  public RegistrationResponse closeFN(Cashier cashier) {
    return exchange(new CloseFNRequest(cashier));
  }

  public ValidateMarkingCodeResponse validateMarkingCode(String markCode, int tag_2003, long quantity, int partialContent, int measureTag) {
    return exchange(new ValidateMarkingCodeRequest(markCode, tag_2003, quantity, partialContent, measureTag));
  }

  /**
   * Errors are logged and not thrown.
   */
  public void abortValidatingMarkCode() {
    try {
      exchange(new AbortValidatingMarkCodesRequest());
    } catch (Exception e) {
      LOG.warn("Can't AbortValidatingMarkCodes. {}.message is {}", e.getClass().getSimpleName(), e.getMessage());
    }
  }

  public ResultMarkingCodeResponse getOnlineCheckResult() {
    return exchange(new ResultMarkingCodeRequest());
  }

  public AcceptMarkingCodeResponse acceptMarkCode() {
    return exchange(new AcceptMarkingCodeRequest());
  }

  /**
   * Errors are logged and not thrown, so callers continue even if the buffer was not cleared.
   */
  public void clearMarkCodes() {
    try {
      exchange(new CleanMarkCodesRequest());
    } catch (Exception e) {
      LOG.warn("Can't clear mark codes buffer. {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
    }
  }

  /**
   * Set only when this connector opens a session. It stays null while a key loaded from settings
   * keeps being accepted.
   */
  public LocalDate getProgramDate() {
    return programDate;
  }

  public String getProtocolVer() {
    return protocolVer;
  }
}
