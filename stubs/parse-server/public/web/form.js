// Stand-in for the app's Parse backend: the script of the web forms the app opens in its WebViews
// (help-form.html, justification-cancel.html). It reads the query the app builds (Base64 for the
// fields the app encodes), shows the ride's data, and on send saves the form as an object of the
// page's class with the user's session, then calls the app's bridge Android.finish().
const query = new URLSearchParams(location.search);
const decode = (v) => { try { return decodeURIComponent(escape(atob(v || ''))); } catch (e) { return v || ''; } };
function showFields(names, encoded) {
  const dl = document.getElementById('ride');
  for (const name of names) {
    const value = encoded.includes(name) ? decode(query.get(name)) : (query.get(name) || '');
    dl.insertAdjacentHTML('beforeend', '<dt></dt><dd></dd>');
    dl.lastElementChild.previousElementSibling.textContent = name;
    dl.lastElementChild.textContent = value;
  }
}
async function send(className, fields) {
  const body = { rideId: query.get('rideId'), message: document.getElementById('message').value, ...fields };
  const r = await fetch('/parse/classes/' + className, {
    method: 'POST',
    headers: { 'X-Parse-Application-Id': PARSE_APP_ID, 'X-Parse-Client-Key': PARSE_CLIENT_KEY,
      'X-Parse-Session-Token': query.get('sessionToken') || '',
      'Content-Type': 'application/json' },
    body: JSON.stringify(body),
  });
  if (!r.ok) { document.getElementById('status').textContent = 'Não foi possível enviar (' + r.status + ')'; return; }
  if (window.Android) window.Android.finish();
}
